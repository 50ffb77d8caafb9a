/*
 * Holds the preference key for the saved language and the language codes that key can store, as
 * string constants.
 */
package cloak;

public class LanguageConstants {

    /**
     * Shared prefix for setting keys. Changing it changes the stored key, so values saved earlier
     * under the old key would no longer be found.
     */
    public static final String KEY_SETTING_PREFIX = "sp_key_setting_";
    /**
     * Resolves to "sp_key_setting_save_language". LanguageUtils.saveLanguage uses it as the
     * CacheStorage key.
     */
    public static final String KEY_SAVE_LANGUAGE = KEY_SETTING_PREFIX + "save_language";

    public static final String LANG_ENGLISH = "en";
    public static final String LANG_FRENCH = "fr";
    public static final String LANG_GERMAN = "de";
    public static final String LANG_ITALIAN = "it";
    public static final String LANG_SPANISH = "es";
    public static final String LANG_RUSSIAN = "ru"; // 俄语
    /**
     * The two Chinese variants carry a region suffix after a hyphen, so they are the only codes
     * here longer than two characters.
     */
    public static final String LANG_CHINESE_SIMPLIFIED = "zh-CN";
    public static final String LANG_CHINESE_TRADITIONAL = "zh-TW";
    public static final String LANG_JAPANESE = "ja";
    public static final String LANG_KOREAN = "ko";
    public static final String LANG_HINDI = "hi";
    public static final String LANG_CZECH = "cs";        //捷克语
    public static final String LANG_VIETNAMESE = "vi";   //Vietnam  越南语
    public static final String LANG_PORTUGUESE = "pt";   //葡萄牙语
    public static final String LANG_TURKISH = "tr";      //土耳其语
    public static final String LANG_BASQUE = "eu";       //巴斯克语
    public static final String LANG_CATALAN = "ca";      //加泰隆语
    public static final String LANG_LUBA_KATANGA = "lu"; //卢巴-卡丹加语
    public static final String LANG_INTERLINGUE = "ie";  //国际语E
    public static final String LANG_FINNISH = "fi";      //芬兰语
    public static final String LANG_DUTCH = "nl";
    public static final String LANG_DANISH = "da";
    public static final String LANG_SWEDISH = "sv";
    public static final String LANG_NORWEGIAN = "no";    //挪威语
    public static final String LANG_GREEK = "el";        //希腊语
    public static final String LANG_ROMANIAN = "ro";
    public static final String LANG_MALAY = "ms";        //马来语
    public static final String LANG_SLOVENIAN = "sl";    //斯洛文尼亚语
    public static final String LANG_SLOVAK = "sk";       //斯洛伐克语
    public static final String LANG_ICELANDIC = "is";    //冰岛语
    public static final String LANG_GALICIAN = "gl";
}
