package com.velrivik.lib.itv;

/**
 * Data point types: the T byte of a point and, for fixed-size types, the length of its value in
 * bytes. VARCHAR and BYTE_ARRAY carry their length in two L bytes instead.
 */
public enum DataTypeEnum {
    BYTE(1, 1),
    SIGNED_BYTE(2, 1),
    SHORT(3, 2),
    SIGNED_SHORT(4, 2),
    INT(5, 4),
    SIGNED_INT(6, 4),
    FLOAT(7, 4),
    VARCHAR(8, null),
    BYTE_ARRAY(9, null);

    private final int value;
    private final Integer len;

    DataTypeEnum(int value, Integer len) {
        this.value = value;
        this.len = len;
    }

    public int getValue() {
        return value;
    }

    public Integer getLen() {
        return len;
    }

    /**
     * The type with the given T, or null for an unknown or null T.
     */
    public static DataTypeEnum getDataType(Integer value) {
        if (value != null) {
            for (DataTypeEnum type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
        }
        return null;
    }
}
