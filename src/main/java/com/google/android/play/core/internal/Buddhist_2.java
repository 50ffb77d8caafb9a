/*
 * Declares one method that takes an object, two lists and a file and returns an array.
 */
package com.google.android.play.core.internal;

import java.io.File;
import java.util.List;

public interface Buddhist_2 {
    Object[] density(Object obj, List list, File file, List list2);
}
