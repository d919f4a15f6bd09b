package com.velrivik.lib.itv;

import java.io.Serializable;

/**
 * ITV 协议点实体类.
 */
public class TBAttribute implements Serializable {
    private static final long serialVersionUID = 8559550179473922778L;
    private Integer i;
    /**
     * len is set only by the typed factory for VARCHAR and BYTE_ARRAY; the parser never fills it.
     */
    private int len;
    private String n;
    private Integer t;
    private Object v;

    private TBAttribute() {
    }

    //region 创建数据点的快捷静态方法
    /******** 创建数据点的静态方法,方便创建相关数据点 ***********/

    /**
     * 创建字节数组类型的点
     * @param i 标识
     * @param value 值
     * @return 数据点对象
     */
    public static TBAttribute newByteArrayAttribute(int i, byte[] value) {
        // V holds BYTE_ARRAY values as a hex string, which the encoder and getAsByeArray convert
        // back.
        return newTBAttribute(i, DataTypeEnum.BYTE_ARRAY, Tools.bytesToHexString(value));
    }

    /**
     * 创建正整型类型的点，该点的范围是0~255，应上云时，类型转义为无符号点
     * @param i 标识
     * @param value 值
     * @return 数据点对象
     */
    public static TBAttribute newByteAttribute(int i, short value) {
        return newTBAttribute(i, DataTypeEnum.BYTE, value);
    }

    /**
     * 创建有符号字节类型的点，该点的范围是-128~127，应上云时，类型转义为有符号点
     * @param i 标识
     * @param value 值
     * @return 数据点对象
     */
    public static TBAttribute newSignedByteAttribute(int i, byte value) {
        return newTBAttribute(i, DataTypeEnum.SIGNED_BYTE, value);
    }

    /**
     * 创建无符号短整型点，该点的范围是：0~65535，应上云时，类型转义为无符号
     * @param i 标识
     * @param value 值
     * @return 数据点对象
     */
    public static TBAttribute newShortAttribute(int i, int value) {
        return newTBAttribute(i, DataTypeEnum.SHORT, value);
    }

    /**
     * 创建有符号短整型点，该点的范围是：-32768~32767，应上云时，类型转义为有符号点
     * @param i 标识
     * @param value 值
     * @return 数据点对象
     */
    public static TBAttribute newSignedShortAttribute(int i, short value) {
        return newTBAttribute(i, DataTypeEnum.SIGNED_SHORT, value);
    }

    /**
     * 创建无符号int型点，该点的范围是：0~4294967295，应上云时，类型转义为无符号点
     * @param i 标识
     * @param value 值
     * @return 数据点对象
     */
    public static TBAttribute newIntAttribute(int i, long value) {
        return newTBAttribute(i, DataTypeEnum.INT, value);
    }

    /**
     * 创建有符号int型点，该点的范围是：-2147483648~2147483647，应上云时，类型转义为有符号点
     * @param i 标识
     * @param value 值
     * @return 数据点对象
     */
    public static TBAttribute newSignedIntAttribute(int i, int value) {
        return newTBAttribute(i, DataTypeEnum.SIGNED_INT, value);
    }

    /**
     * 创建浮点型数据点
     * @param i 标识
     * @param value 值
     * @return 浮点型数据点
     */
    public static TBAttribute newFloatAttribute(int i, float value) {
        return newTBAttribute(i, DataTypeEnum.FLOAT, value);
    }

    /**
     * 创建字符串型数据点
     * @param i 标识
     * @param value 值
     * @return 字符串型数据点
     */
    public static TBAttribute newStringAttribute(int i, String value) {
        return newTBAttribute(i, DataTypeEnum.VARCHAR, value);
    }
    //endregion

    /**
     * 创建数据点对象
     *
     * @param i        标识
     * @param dataType 类型
     * @param value    数据值
     * @return 指定的数据点对象
     */
    @Deprecated
    public static TBAttribute newTBAttribute(int i, DataTypeEnum dataType, Object value) {
        TBAttribute attribute = new TBAttribute();
        attribute.setI(i);
        attribute.setT(dataType.getValue());
        attribute.setV(value);
        if (DataTypeEnum.VARCHAR == dataType) {
            // This counts UTF-16 characters, not encoded bytes, so it differs from the L written
            // on the wire for non-ASCII text.
            attribute.setLen(value.toString().length());
        } else if (DataTypeEnum.BYTE_ARRAY == dataType) {
            if (value instanceof String) {
                // Two hex characters make one byte, e.g. "0A1B" gives len 2.
                attribute.setLen(value.toString().length() / 2);
            } else {
                // Any value that is neither a String nor a byte[] throws ClassCastException here.
                attribute.setLen(((byte[]) value).length);
            }
        }
        return attribute;
    }

    /**
     * 创建数据点的方法
     *
     * @return 返回新的数据点
     */
    public static TBAttribute newTBAttribute() {
        return new TBAttribute();
    }

    /**
     * 每个数据点的唯一性标识，无需重复
     *
     * @return 该数据点的标识
     */
    public Integer getI() {
        return i;
    }

    /**
     * 设置数据点的标识符
     *
     * @param i 数据点的标识. 唯一性标识
     */
    public void setI(Integer i) {
        this.i = i;
    }

    /**
     * 获取数据点的名称
     *
     * @return 数据点名称
     */
    public String getN() {
        return n;
    }

    /**
     * 设置数据点的名称，数据点名称需与云平台保持一致
     * @param n 数据点标识
     */
    public void setN(String n) {
        this.n = n;
    }

    /**
     * 获取数据点的类型
     *
     * @return 数据点类型
     */
    public Integer getT() {
        return t;
    }

    /**
     * 设置数据点的类型
     *
     * @param t 数据点类型. 每个数据点的类型
     */
    public void setT(Integer t) {
        this.t = t;
    }

    /**
     * 获取该数据点的值，返回对象
     *
     * @return 结果对象
     */
    @Deprecated
    public Object getV() {
        return v;
    }

    /**
     * 设置数据点的值
     *
     * @param v 数据点的值
     */
    public void setByteArrayV(byte[] v) {
        this.v = Tools.bytesToHexString(v);
    }

    /**
     * 设置数据点的值
     *
     * @param v 数据点的值
     */
    public void setV(Object v) {
        this.v = v;
    }

    /**
     * 获取数据流长度
     *
     * @return 数据点的数据长度
     */
    public int getLen() {
        return len;
    }

    /**
     * 设置流长度
     *
     * @param len 流数据长度
     */
    public void setLen(int len) {
        this.len = len;
    }

    @Override
    public String toString() {
        return "TBAttribute{" +
                "i=" + i +
                ", l=" + len +
                ", t=" + t +
                ", v=" + v +
                '}';
    }

    /**
     * 获取该数据点的值字符串形式
     *
     * @return 该数据点的字符串值
     */
    public String getAsString() {
        return v == null ? "" : v.toString();
    }

    /**
     * 获取该数据点对应的字节对象
     *
     * @return 字节对象.
     */
    @Deprecated
    public byte getAsSignedByte() {
        // A missing value or one that cannot be parsed yields 0, so 0 cannot be told apart from a
        // failure. The other getAs methods follow the same rule.
        if (v != null) {
            try {
                return Byte.parseByte(v.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return 0;
    }

    /**
     * 获取该数据点的值对应的无符号字节整型数值
     *
     * @return 无符号字节整型数值
     */
    @Deprecated
    public int getAsUnsignedByte() {
        // Parsed as int, so a stored unsigned value such as 255 comes back as 255 rather than -1.
        return getAsSignedInt();
    }

    /**
     * 获取该数据点对应的短整型
     *
     * @return 短整型数值.
     */
    @Deprecated
    public short getAsSignedShort() {
        if (v != null) {
            try {
                return Short.parseShort(v.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return 0;
    }

    /**
     * 获取该数据点的值对应的无符号短整型数值
     *
     * @return 无符号短整型数值
     */
    @Deprecated
    public int getAsUnsignedShort() {
        return getAsSignedInt();
    }

    /**
     * 获取该数据点的值对应的有符号整型数值
     *
     * @return 有符号整型数值
     */
    @Deprecated
    public int getAsSignedInt() {
        if (v != null) {
            try {
                return Integer.parseInt(v.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return 0;
    }

    /**
     * 获取该数据点的值对应的无符号整型数值
     *
     * @return 无符号整型数值
     */
    @Deprecated
    public long getAsUnsignedInt() {
        if (v != null) {
            try {
                return Long.parseLong(v.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return 0;
    }

    /**
     * 获取该数据点的值对应的浮点数值
     *
     * @return 该数据点的值对应的浮点
     */
    public float getAsFloat() {
        if (v != null) {
            try {
                return Float.parseFloat(v.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return 0;
    }

    /**
     * 获取该数据点的值对应的字节数组
     *
     * @return 该数据点的值对应的字节数组
     */
    public byte[] getAsByeArray() {
        // Expects V as a hex string, as set by setByteArrayV or newByteArrayAttribute.
        if (v != null) {
            return Tools.hexStringToBytes(v.toString());
        }

        return new byte[0];
    }

    /**
     * 获取该数据点对应的整型数值，非整型类型返回 0
     *
     * @return 该数据点对应的数值（byte, short, int, long）
     */
    public long getAsNumber() {
        // A null T gives 0 here; a T that getDataType does not recognise would make the switch
        // throw NullPointerException.
        if (getT() == null) {
            return 0;
        }
        switch (DataTypeEnum.getDataType(getT())) {
            case BYTE:
                return getAsUnsignedByte();
            case SIGNED_BYTE:
                return getAsSignedByte();
            case SHORT:
                return getAsUnsignedShort();
            case SIGNED_SHORT:
                return getAsSignedShort();
            case INT:
                return getAsUnsignedInt();
            case SIGNED_INT:
                return getAsSignedInt();
            // FLOAT, VARCHAR and BYTE_ARRAY count as non-integer types and return 0.
            default:
                return 0;
        }
    }
}
