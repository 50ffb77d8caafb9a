/*
 * Package-private holder whose single field is set to an empty string by its only constructor.
 */
package com.telsavio.telsavio.ad.platform.telsavio;

class TelsaVioDefaultValue {
    public final String value;

    TelsaVioDefaultValue() {
        this.value = "";
    }

}
