package com.alipay.alipaysecuritysdk.modules.scp;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Lists an EnumIndexed type's constants sorted by index(). It keeps the index codes only when they
 * don't run 1..n.
 */
public final class EnumIndexMap<E extends EnumIndexed> {

    public static final Comparator<EnumIndexed> ORDINAL_COMPARATOR = new Comparator<EnumIndexed>() {
        @Override
        public int compare(EnumIndexed e1, EnumIndexed e2) {
            return e1.index() - e2.index();
        }
    };

    /**
     * Class associated with enum type.
     */
    public final Class<E> enumType;

    /**
     * All enum values, sorted by index.
     */
    public final E[] values;

    /**
     * Whether {@link #values} represent a contiguous range of indexes, from
     * {@code 1} to {@code values.length}.
     */
    public final boolean isContiguous;

    /**
     * In cases where indexes are not contiguous, the {@link EnumIndexed#index()}
     * of each entry of {@link #values}, in the same order.
     */
    public final int[] codes;

    /**
     * 初始化各种enum相关映射
     */
    public EnumIndexMap(Class<E> enumType) {
        this.enumType = enumType;
        // Requires at least one constant. values[0] below throws on an empty array.
        this.values = enumType.getEnumConstants();

        // 按照index() 排序
        Arrays.sort(values, ORDINAL_COMPARATOR);

        int length = values.length;
        // For example, indexes 1,2,3 are contiguous and codes stays null. Indexes 2,5,9 give codes
        // = [2,5,9].
        if (values[0].index() == 1 && values[length - 1].index() == length) {
            this.isContiguous = true;
            this.codes = null;
        } else {

            this.isContiguous = false;
            this.codes = new int[length];
            for (int i = 0; i < length; i++) {
                final int index = values[i].index();
                codes[i] = index;

            }
        }
    }
}
