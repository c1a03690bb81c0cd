package com.mcxtzhang.indexlib.IndexBar.helper;

import android.icu.text.AlphabeticIndex;
import android.os.Build;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.text.Collator;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the IndexBar library's data helper (not served by any registry here): gives each
 * item the letter of its target's first character as index tag, and sorts items by tag. No pinyin
 * library is served here: from Android 7.0 the platform's ICU alphabetic index files Chinese text
 * under its pinyin initial (北京 under B); before that the tag is the first character uppercased.
 * A character that is no letter gets "#", which sorts last.
 */
public class IndexBarDataHelper {
    static final String OTHER = "#";

    private AlphabeticIndex.ImmutableIndex<Object> alphabeticIndex;

    /** Sets the index tag of every item that needs one worked out from its target. */
    public void fillIndexTag(List<? extends BaseIndexPinyinBean> datas) {
        if (datas == null) {
            return;
        }
        for (BaseIndexPinyinBean bean : datas) {
            if (bean.isNeedToPinyin()) {
                bean.setBaseIndexTag(tagOf(bean.getTarget()));
            }
        }
    }

    /** Fills the index tags, then sorts by tag ("#" last) and, within a tag, by target. */
    public void sortSourceDatas(List<? extends BaseIndexPinyinBean> datas) {
        if (datas == null) {
            return;
        }
        fillIndexTag(datas);
        Collator collator = Collator.getInstance(Locale.CHINA);
        Collections.sort(datas, (a, b) -> {
            String tagA = String.valueOf(a.getBaseIndexTag());
            String tagB = String.valueOf(b.getBaseIndexTag());
            if (!tagA.equals(tagB)) {
                if (OTHER.equals(tagA)) {
                    return 1;
                }
                if (OTHER.equals(tagB)) {
                    return -1;
                }
                return tagA.compareTo(tagB);
            }
            return collator.compare(String.valueOf(a.getTarget()), String.valueOf(b.getTarget()));
        });
    }

    private String tagOf(String target) {
        if (target == null || target.isEmpty()) {
            return OTHER;
        }
        String tag;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (alphabeticIndex == null) {
                alphabeticIndex = new AlphabeticIndex<>(Locale.CHINESE).buildImmutableIndex();
            }
            tag = alphabeticIndex.getBucket(alphabeticIndex.getBucketIndex(target)).getLabel();
        } else {
            // Before Android 7.0 a Chinese first character passes the letter test below and
            // becomes its own tag (北京 gets 北), unlike the library, which files it under its pinyin
            // initial B.
            tag = target.substring(0, 1).toUpperCase(Locale.ROOT);
        }
        return tag.length() == 1 && Character.isLetter(tag.charAt(0)) ? tag : OTHER;
    }
}
