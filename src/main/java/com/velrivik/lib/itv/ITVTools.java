package com.velrivik.lib.itv;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 数据点解析工具类
 */
public class ITVTools {

    /**
     * 将 ITV 终端上传的数据解析成 TBAttribute 集合
     * <p>使用场景：接收到带有 ITV 或带有 ITV 字段的数据时使用此方法解析
     * <p>适用于描述文件未知的数据解析，若为已知，请参考 {@link #getPoints(byte[], Map)}
     *
     * @param itvData ITV 格式的原始数据
     * @return 数据点数组
     */
    public static List<TBAttribute> getPoints(byte[] itvData) {
        // Exceptions from getPoint are caught, so the returned list holds every point decoded
        // before the failure, and it may be empty.
        List<TBAttribute> attributes = new ArrayList<TBAttribute>();
        Integer index = 0;
        try {
            // getPoint reassigns its own copy of the Integer offset, so only the list carries
            // results back here.
            getPoint(itvData, index, attributes, null);
        } catch (Exception e) {
            e.printStackTrace();
            // The reason for a failed decode is only logged; callers see it only as a shorter
            // list.
            Log.i("ITV", e.getMessage());
        }

        return attributes;
    }

    /**
     * 将 ITV 终端上传的数据解析成 TBAttribute 集合
     * <p>使用场景：接收到带有 ITV 或带有 ITV 字段的数据时使用此方法解析
     * <p>适用于描述文件已知的数据解析
     *
     * @param itvData ITV 格式的原始数据
     * @param protocol 产品协议描述文件的协议点
     * @return 数据点数组
     */
    public static List<TBAttribute> getPoints(byte[] itvData, Map<Integer, TBAttribute> protocol) {
        List<TBAttribute> attributes = new ArrayList<TBAttribute>();

        Integer index = 0;
        try {
            getPoint(itvData, index, attributes, protocol);
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("ITV", e.getMessage());
        }

        return attributes;
    }

    /**
     * 根据 ITV 协议解析数据
     *
     * @param data  原始数据
     * @param index 解析开始偏移字节
     * @param attributes    数据点集合承载对象
     * @param protocol    产品协议集合
     * @throws Exception 解析异常，可能是产品协议描述的数据点类型与设备实际类型不一致造成的
     */
    private static void getPoint(byte[] data, Integer index,
            List<TBAttribute> attributes, Map<Integer, TBAttribute> protocol)
            throws Exception {
        int length = data.length;
        if(length < 3) {
            Log.i("ITV", "no data to parse.");
            return;
        }

        // Each pass consumes exactly one record. If a record is cut off at the end,
        // System.arraycopy throws IndexOutOfBoundsException, and the points decoded before it are
        // kept.
        while (index < length) {
            TBAttribute item = TBAttribute.newTBAttribute();

            byte[] Ibyte = new byte[2];
            byte[] Tbyte = new byte[1];
            byte[] Lbyte = null;
            byte[] Vbyte = null;

            System.arraycopy(data, index, Ibyte, 0, Ibyte.length);

            index += Ibyte.length;
            item.setI(Tools.byte2Int2(Ibyte, 0));

            System.arraycopy(data, index, Tbyte, 0, Tbyte.length);

            index += Tbyte.length;
            item.setT(Tools.byte2Int1(Tbyte, 0));

            //构建数据点各字段时执行抛出，表明产品数据点各字段与协议描述不一致
            if (protocol != null && !protocol.isEmpty()) {
                TBAttribute tbAttribute = protocol.get(item.getI());
                if (tbAttribute == null) {
                    throw new Exception("I = " + item.getI() + " is undefined");
                }

                if (!tbAttribute.getT().equals(item.getT())) {
                    throw new Exception("I = " + item.getI() + ",T = " + item.getT() + " is not match");
                }
            }

            // An unrecognised T throws because the size of its value cannot be known.
            DataTypeEnum tEnum = DataTypeEnum.getDataType(item.getT());
            if (tEnum == null) {
                throw new Exception("T is null, index = " + index);
            }
            // Fixed-size types take their value size from the enum; VARCHAR and BYTE_ARRAY replace
            // it with L read from the data.
            Integer len = tEnum.getLen();
            if (tEnum == DataTypeEnum.VARCHAR || tEnum == DataTypeEnum.BYTE_ARRAY) {//若为字符串或字节数组，则多两个长度字节
                Lbyte = new byte[2];
                System.arraycopy(data, index, Lbyte, 0, Lbyte.length);

                index += Lbyte.length;
                len = Tools.byte2Int2(Lbyte, 0);
            }

            // A null len can only come from a fixed-size type whose enum gives no length.
            if (len == null) {
                throw new Exception("L is null, index = " + index);
            }
            // An L of 0 gives an empty V and moves index past the L bytes only.
            Vbyte = new byte[len];
            System.arraycopy(data, index, Vbyte, 0, Vbyte.length);

            index += len;
            item.setV(getValue(Vbyte, tEnum));

            attributes.add(item);
        }
    }

    /**
     * 根据数类型获取值实体
     *
     * @param value    值的二进制字节数组
     * @param dataType 值对应的数据类型
     * @return 对应的值 Object 对象.
     *
     */
    private static Object getValue(byte[] value, DataTypeEnum dataType) {
        // BYTE_ARRAY values come back as a hex string, the same form that getValueByte turns back
        // into bytes, so decoded points can be encoded again. Enum constants without a case give a
        // null value.
        switch (dataType) {
            case BYTE:
                return Tools.byte2Int1(value, 0);
            case SIGNED_BYTE:
                return Tools.signedByte2Int1(value, 0);
            case SHORT:
                return Tools.byte2Int2(value, 0);
            case SIGNED_SHORT:
                return Tools.signedByte2Int2(value, 0);
            case SIGNED_INT:
                return Tools.bytes2Int21(value, 0);
            case INT:
                return Tools.getUnsignedIntt(value, 0);
            case FLOAT:
                return Tools.byte2float(value, 0);
            case VARCHAR:
                return Tools.bytesToString(value);
            case BYTE_ARRAY:
                return Tools.BinaryToHexString(value);

            default:
                return null;
        }
    }

    /**
     * 该方法已过时
     *
     * @param attributes 数据点数组
     * @return 数据点转换成的HEX字符串
     */
    @Deprecated
    public static String parseHex(List<TBAttribute> attributes) {
        // Uses no protocol, so points are encoded without checks against the protocol map.
        return parseHex(attributes, null);
    }

    /**
     * 将数据点集合编码为 HEX 字符串供下发使用
     *
     * @param attributes 数据点数组
     * @param protocol 产品协议描述文件中的协议点
     * @return 数据点转换成的HEX字符串
     */
    public static String parseHex(List<TBAttribute> attributes, Map<Integer, TBAttribute> protocol) {
        // Null covers every case where parseByteArray gives up, as well as an empty list.
        byte[] bytes = parseByteArray(attributes, protocol);
        if (bytes != null) {
            return Tools.BinaryToHexString(bytes);
        }

        return null;
    }

    /**
     * 不使用协议描述文件，将数据点集合编码为 Base64 字符串
     *
     * @param attributes 数据点集合
     * @return 数据点转换成的base64字符串
     */
    public static String parseBase64(List<TBAttribute> attributes) {
        return parseBase64(attributes, null);
    }

    /**
     * 将数据点集合编码为 Base64 字符串供下发使用
     *
     * @param attributes 数据点数组
     * @param protocol 产品协议描述文件中的协议点
     * @return 数据点转换成的base64字符串
     */
    public static String parseBase64(List<TBAttribute> attributes, Map<Integer, TBAttribute> protocol) {
        byte[] bytes = parseByteArray(attributes, protocol);
        if (bytes != null) {
            return Base64Util.encodeToString(bytes);
        }

        return null;
    }

    /**
     * 不使用协议描述文件，将数据点集合编码为 byte[]
     *
     * @param attributes 数据点集合
     *
     * @return 数据点转换成的byte[]结果
     */
    public static byte[] parseByteArray(List<TBAttribute> attributes) {
        return parseByteArray(attributes, null);
    }

    /**
     * 将数据点集合编码为 Byte[] 字符数组供下发使用
     *
     * @param attributes 数据点数组
     * @param protocol 产品协议描述文件中的协议点
     * @return 数据点转换成的byte[]结果
     */
    public static byte[] parseByteArray(List<TBAttribute> attributes, Map<Integer, TBAttribute> protocol) {
        // Null comes back for an empty list, for an undefined I, or for a point that fails
        // comparePoint or cannot be encoded. The points are concatenated in list order.
        byte[] result = null;
        // A null list throws NullPointerException here, since nothing catches it along the encode
        // path.
        for (TBAttribute point : attributes) {
            //若协议描述文件不为空，则使用协议描述文件中对应的数据点类型判断
            if (protocol != null && protocol.size() > 0) {
                TBAttribute item = protocol.get(point.getI());
                if (item == null) {
                    Log.i("ITV", "index = " + point.getI() + "未被定义");
                    return null;
                }

                if (!comparePoint(item, point)) {
                    return null;
                }
            }

            byte[] tmpByte = getPointByte(point);
            if (tmpByte == null) {
                return null;
            }
            if (result == null) {
                result = tmpByte;
            } else {
                // Each point's record is appended to the bytes gathered so far, one new array per
                // point.
                result = Tools.concat(result, tmpByte);
            }
        }

        return result;
    }

    /**
     * For types other than VARCHAR and BYTE_ARRAY (taken from the protocol entry's T), a null or
     * empty-string V rejects the point. Text and byte-array points may carry no value and are then
     * sent with length 0.
     */
    private static boolean comparePoint(TBAttribute item, TBAttribute point) {
        DataTypeEnum dataTypeEnum = DataTypeEnum.getDataType(item.getT());
        if (dataTypeEnum != DataTypeEnum.VARCHAR && DataTypeEnum.BYTE_ARRAY != dataTypeEnum) {
            Object v = point.getV();
            if (v == null || "".equals(v)) {
                Log.i("ITV", "index=" + point.getI() + " 的 value is null，无法下发");
                return false;
            }
        }
        return true;
    }

    /**
     * Builds a single record laid out as I, T, optional L, then V, in the same layout getPoint
     * reads.
     */
    private static byte[] getPointByte(TBAttribute point) {
        /******* 设置 I(序号) T(数据类型) L(数据长度) V(数据) **********/
        //验证Point
        if (point.getI() == null || point.getT() == null) {
            // A null from here makes parseByteArray return null.
            return null;
        }

        // 先得到索引的byte[]
        byte[] Ibyte = Tools.itob(point.getI().intValue(), 2);
        // 得到数据类型的byte[]
        byte[] Tbyte = {(byte) point.getT().intValue()};

        // 存放值的字节部分
        byte[] Vbyte = null;

        // 得到值改变成byte[]
        Vbyte = getValueByte(point);
        // A missing value aborts encoding for fixed-size types, because no V bytes can be made for
        // them.
        if (Vbyte == null) {
            if (DataTypeEnum.VARCHAR.getValue() != point.getT().intValue() && DataTypeEnum.BYTE_ARRAY.getValue() != point.getT().intValue()) {
                return null;
            }
            Vbyte = new byte[0];
        }

        // Vbyte is null when V is null or T is unknown; VARCHAR and BYTE_ARRAY then encode
        // with length 0.
        int totalLen = Ibyte.length + Tbyte.length + Vbyte.length;
        byte[] Lbyte = null;
        //若选型为 VARCHAR 或者 BYTE_ARRAY 则多个字节的数据长度
        if (DataTypeEnum.VARCHAR.getValue() == point.getT().intValue() || DataTypeEnum.BYTE_ARRAY.getValue() == point.getT().intValue()) {
            Lbyte = Tools.itob(Vbyte.length, 2);
            totalLen +=  Lbyte.length;
        }

        // 所有的byte[]拼
        byte[] result = new byte[totalLen];

        System.arraycopy(Ibyte, 0, result, 0, Ibyte.length);

        System.arraycopy(Tbyte, 0, result, Ibyte.length, Tbyte.length);
        if (Lbyte != null) {
            System.arraycopy(Lbyte, 0, result, Ibyte.length + Tbyte.length, Lbyte.length);
            System.arraycopy(Vbyte, 0, result, Ibyte.length + Tbyte.length + Lbyte.length, Vbyte.length);
        } else {
            // Without L, V follows T directly, for example at offset 3 with a 2-byte I.
            System.arraycopy(Vbyte, 0, result, Ibyte.length + Tbyte.length, Vbyte.length);
        }

        return result;
    }

    /**
     * 将数据点的值转换成 byte[] 格式
     *
     * @param point 需要转换的数据点
     */
    private static byte[] getValueByte(TBAttribute point) {
        byte[] value = null;
        // getPointByte turns this null into an empty V for VARCHAR and BYTE_ARRAY, and into an
        // abort for the other types.
        if (point.getV() == null) {
            Log.i("ITV", "put down data to device, the index "+point.getI()+", value is null");
            return value;
        }

        DataTypeEnum dataTypeEnum = DataTypeEnum.getDataType(point.getT());
        switch (dataTypeEnum) {
            case BYTE:
                // A Byte is used as is; any other value must have a string form that parses as an
                // int, such as a Short 200 from newByteAttribute, which becomes "200" and then
                // 200.
                if (point.getV() instanceof Byte) {
                    value = new byte[]{(Byte) point.getV()};
                } else {
                    int v = Integer.parseInt(String.valueOf(point.getV()));
                    value = Tools.itob(v, 1);
                }

                break;
            case SIGNED_BYTE:
                if (point.getV() instanceof Byte) {
                    value = new byte[]{(Byte) point.getV()};
                } else {
                    // A non-Byte value must be an Integer or a ClassCastException follows;
                    // byteValue keeps the low 8 bits, so 200 becomes -56.
                    Integer v = (Integer) point.getV();
                    value = new byte[]{v.byteValue()};
                }

                break;
            case SHORT:
                int sv = Integer.parseInt(String.valueOf(point.getV()));
                value = Tools.itob(sv, 2);
                break;
            case SIGNED_SHORT:
                // A string form outside -32768 to 32767 makes Short.parseShort throw
                // NumberFormatException.
                short ssv = Short.parseShort(String.valueOf(point.getV()));
                value = Tools.itob(ssv, 2);
                break;
            case SIGNED_INT:
                int siv = Integer.parseInt(String.valueOf(point.getV()));
                value = Tools.itob(siv, 4);
                break;
            case INT:
                // The value is parsed as a long so that unsigned values up to 4294967295 fit
                // before being written into 4 bytes.
                long iv = Long.parseLong(String.valueOf(point.getV()));
                value = Tools.itob(iv, 4);
                break;
            case FLOAT:
                value = Tools.float2byte(Float.parseFloat(point.getV().toString()));
                break;
            case VARCHAR:
                // V must be a String here or the cast throws ClassCastException.
                value = Tools.StringToByte((String) point.getV());
                break;
            case BYTE_ARRAY:
                // V is taken to be hex text, which matches what getValue and
                // TBAttribute.setByteArrayV store.
                value = Tools.hexStringToBytes(point.getV().toString());
                break;

            default:
                Log.i("ITV", "put down data to device, the index "+point.getI()+", type "+point.getT() + " is unknow");
                break;
        }

        return value;
    }
}
