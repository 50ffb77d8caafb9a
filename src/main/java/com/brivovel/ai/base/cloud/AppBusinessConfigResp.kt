/*
 * Carries business settings parsed from JSON with Gson, where each SerializedName maps a
 * snake_case key to a property: limits and reward limits for txt2img and tpl2img, a video template
 * limit, the size presets in AspectRatio and the FAQ list. Every constructor parameter has a
 * default, so Kotlin also generates a no-argument constructor. Gson uses it, which lets keys
 * missing from the JSON keep these defaults. Only txt2imgLimit and txt2imgRewardLimit are var and
 * can be changed after parsing.
 */
package com.brivovel.ai.base.cloud

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The defaults are 2 for each plain limit, 7 for each reward limit and 3 for video templates, and
 * the default faq holds five entries built with mutableListOf behind a List type. The string
 * literals double their backslashes, so each answer stores a backslash followed by n, and a
 * backslash before each quote, rather than real line breaks or bare quotes. Whatever shows an
 * answer sees those sequences as text unless it converts them.
 */
data class AppBusinessConfigResp(
    @SerializedName("txt2img_limit")
    var txt2imgLimit: Int = 2,
    @SerializedName("tpl2img_limit")
    val tpl2imgLimit: Int = 2,
    @SerializedName("txt2img_reward_limit")
    var txt2imgRewardLimit: Int = 7,
    @SerializedName("tpl2img_reward_limit")
    val tpl2imgRewardLimit: Int = 7,
    @SerializedName("video_template_limit")
    val videoTemplateLimit: Int = 3,
    @SerializedName("aspect_ratio")
    val aspectRatio: AspectRatio = AspectRatio(),
    @SerializedName("faq")
    val faq: List<Faq> = mutableListOf(
        Faq(
            "01.How to use the pro membership on the new device?",
            "• Log in the Google account that purchased the pro membership at that time in the new device.\\n"
                    + "• Re-open the Neomoe APP after logging in to the Google account\\n"
                    + "• Open the subscription page and click the \\\"restore\\\" button at the bottom of the page, the app will regain the membership status.\\n"
                    + "• If the above operation problems do not help you, please contact online customer service."
        ),
        Faq(
            "02.Why is the effect of the image I generated not as good?",
            "• We understand that the effect generated may not have fully met your expectations.\\n"
                    + "• Suggest possible reasons for the issue:\\n"
                    + "• \\\"It is possible that some adjustments to prompt words or.\\\"\\n"
                    + "• \\\"CFG Scale or Sampling Stepts parameters could improve the outcome.\\\"\\n"
                    + "• \\\"The style of the generated image may also be a factor.\\\"\\n"
                    + "• We strongly suggest that you explore the aforementioned options to achieve a better outcome."
        ),
        Faq(
            "03.Why is the gender of the generated picture inconsistent with the gender of the picture I uploaded?",
            "• Our AI algorithm analyzes image data to produce desired outcomes, but cannot always determine gender based on appearance alone. We've added gender and skin tone selection to help users generate more personalized images.\\n"
                    + "• We hope you will continue to use our services and experience this new feature. If you have any other questions or feedback, please feel free to contact us. Thank you!"
        ),
        Faq(
            "04.Why are the prompt words I enter restricted?",
            "• We want everyone to use our apps to create and play safely and responsibly. We do not allow production with:\\n"
                    + "• Generate hateful, harassing or violent content\\n"
                    + "• Content that expresses, incites, or promotes identity-based hatred\\n"
                    + "• Content intended to harass, threaten, or bully an individual\\n"
                    + "• Content that promotes or glorifies violence or celebrates the pain or humiliation of others\\n"
                    + "• Content that promotes, encourages, or depicts self-harm, such as suicide, self-harm, and eating disorders\\n"
                    + "• Generate personalized event materials for specific groups of people.\\n"
                    + "• Thank you for your understanding and support!"

        ),
        Faq(
            "05.Why limit the number of free uses?",
            "• Our app requires expensive server operation and maintenance to provide high-quality services. Purchasing or subscribing plans can help us cover these costs and provide better services to Pro users. \\n"
                    + "• Thank you for your support and understanding."
        )
    )
) : Serializable
