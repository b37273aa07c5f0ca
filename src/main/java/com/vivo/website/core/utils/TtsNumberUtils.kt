/*
 * Builds speech-friendly text by splitting the input into runs of digits and runs of non-digits.
 * Digit runs are appended with a TtsSpan, so they are read verbatim or as a telephone number.
 * Other runs are appended unchanged.
 */
package com.vivo.website.core.utils

import android.text.SpannableStringBuilder
import android.text.style.TtsSpan

import java.util.regex.Pattern

object TtsNumberUtils {

    /**
     * 判断文本是否全部由数字组成
     */
    fun isDigits(inputString: String): Boolean {
        // matches needs the whole string to be digits, so an empty string gives false.
        return Regex("\\d+").matches(inputString)
    }

    /**
     * 按verbatim/telephone格式向SpannableStringBuilder追加文本内容
     * @param spannableStringBuilder SpannableStringBuilder对象
     * @param inputString 需要被追加的文本
     * @param type 追加文本的类型 verbatim格式为1/telephone格式为2
     * @return SpannableStringBuilder对象
     */
    fun appendSpeakable(
        spannableStringBuilder: SpannableStringBuilder,
        inputString: String,
        type: Int = 1
    ): SpannableStringBuilder {
        // 将输入字符串按数字和非数字字符分割成列表
        val words = splitDigitsAndText(inputString)
        for (word in words) {
            if (isDigits(word)) {
                // 如果单词是数字，则创建TtsSpan来指定按电话号码或逐字朗读
                val span: TtsSpan? = when (type) {
                    2 -> TtsSpan.TelephoneBuilder(word).build()
                    else -> TtsSpan.VerbatimBuilder(word).build()
                }
                span?.let {
                    spannableStringBuilder.append(word, span, 0)
                }
            } else {
                // 如果单词是非数字，则直接添加到SpannableString
                spannableStringBuilder.append(word)
            }
        }
        return spannableStringBuilder
    }

    /**
     * 将文本按数字和非数字分割
     * @param inputString 输入文本
     * @return 分割后的文本列表
     */
    fun splitDigitsAndText(inputString: String): List<String> {
        val words = mutableListOf<String>()
        // 使用正则表达式匹配连续的数字和连续的非数字字符
        val matcher = Pattern.compile("(\\d+|\\D+)").matcher(inputString)
        // 遍历匹配到的数字和非数字字符
        while (matcher.find()) {
            // 将匹配到的文本添加到列表中
            val matchedText = matcher.group()
            words.add(matchedText)
        }
        return words
    }
}
