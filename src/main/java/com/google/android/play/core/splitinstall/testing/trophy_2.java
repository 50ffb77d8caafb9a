/*
 * Single-action callback whose zza() may fail with IOException or XmlPullParserException.
 */
package com.google.android.play.core.splitinstall.testing;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

interface trophy_2 {
    void zza() throws IOException, XmlPullParserException;

}
