package com.telsavio.telsavio.constants;

public class density_2 {
    /** The bundle keys of the seven extra values of helper.gave_2, in the same order. */
    public static class puzzle_2 {
        public static final String density = "helper_param_1";
        public static final String mink = "helper_param_2";
        public static final String gave = "helper_param_3";
        public static final String younger = "helper_param_4";
        public static final String study = "helper_param_5";
        public static final String reasonably = "helper_param_6";
        public static final String everywhere = "helper_param_7";
    }
}
