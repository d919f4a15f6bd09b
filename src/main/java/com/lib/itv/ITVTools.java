/*
 * Converts between a packed binary layout and lists of TBAttribute points. Each point is a 2-byte
 * index I, a 1-byte type code T, then a 2-byte length for VARCHAR and BYTE_ARRAY only, then the
 * value bytes. For every other type the value size comes from DataTypeEnum. getPoints walks a
 * buffer with getPoint and getValue, and the parseByteArray/parseHex/parseBase64 family builds the
 * same layout in reverse through getPointByte and getValueByte. Both directions can check points
 * against a map of defined points keyed by index; a null or empty map skips the check. Decoding
 * keeps the points read before an error, while encoding returns null for the whole list on any bad
 * point.
 */
package com.lib.itv;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ITVTools {

	/**
	 * 根据数据包，解析数据点
	 * 
	 * @param data
	 *            数据包
	 * @return 数据点的集合
	 */
	public static List<TBAttribute> getPoints(byte[] data) {

		// getPoint fills this list as it goes, so after an exception the caller still gets every
		// point decoded before the failure.
		List<TBAttribute> points = new ArrayList<TBAttribute>();
		// Integer is passed by value. getPoint's reassignments never come back here, so this only
		// sets the start offset.
		Integer index = 0;
		try {
			getPoint(data, index, points, null);
		} catch (Exception e) {
			e.printStackTrace();
			Log.i("ITV", e.getMessage());
			return points;
		}
		return points;
	}

	/**
	 * 根据数据包，解析数据点
	 * 
	 * @param data
	 *            数据包
	 * @return 数据点的集合
	 */
	public static List<TBAttribute> getPoints(byte[] data, Map<Integer, TBAttribute> points_map) {

		List<TBAttribute> points = new ArrayList<TBAttribute>();
		Integer index = 0;
		try {
			getPoint(data, index, points, points_map);
		} catch (Exception e) {
			e.printStackTrace();
			Log.i("ITV", e.getMessage());
			return points;
		}
		return points;
	}

	/**
	 * 获取数据点
	 * 
	 * @param data
	 *            解析的数据包
	 * @param index
	 *            起始位置
	 * @param points
	 *            数据点集合
	 * @param point_map
	 *            已定义的数据点
	 * @throws Exception
	 */
	private static void getPoint(byte[] data, Integer index, List<TBAttribute> points, Map<Integer, TBAttribute> point_map)
			throws Exception {
		// A null buffer throws here, and the caller's catch turns that into an empty list. Fewer
		// than 3 bytes cannot hold even one I+T header.
		int max = data.length;
		// 没有数据或者数据长度
		if (max < 3) {
			Log.i("ITV", "no data to parse.");
			return;
		}
		// A truncated last point makes System.arraycopy throw IndexOutOfBoundsException. That ends
		// the parse through the caller's catch, and earlier points are kept.
		while (index < max) {
			TBAttribute point = TBAttribute.newTBAttribute();
			byte[] tmp = new byte[2];

			// index
			System.arraycopy(data, index, tmp, 0, tmp.length);
			index = index + tmp.length;
			point.setI(Tools.byte2Int2(tmp, 0));

			// t
			tmp = new byte[1];
			System.arraycopy(data, index, tmp, 0, tmp.length);
			index = index + tmp.length;
			point.setT(Tools.byte2Int1(tmp, 0));

			// With definitions present, an unknown index or a type code that differs from the
			// definition aborts the whole parse.
			if (point_map != null && !point_map.isEmpty()) {
				TBAttribute attribute = point_map.get(point.getI());
				if (attribute == null) {
					throw new Exception("I = " + point.getI() + " is undefined");
				} else {
					if (!attribute.getT().equals(point.getT())) {
						throw new Exception("I = " + point.getI() + ",T = " + point.getT() + " is not match");
					}
				}
			}

			// An unrecognised type code aborts the parse. The reported index is the offset just
			// after the 3-byte header.
			DataTypeEnum dataType = DataTypeEnum.getDataType(point.getT());
			if (dataType == null) {
				throw new Exception("T is null, index = " + index);
			}

			// l
			Integer len = dataType.getLen();
			// data len index(2byte)
			if (dataType == DataTypeEnum.VARCHAR || dataType == DataTypeEnum.BYTE_ARRAY) {
				// Variable-length types carry their own 2-byte length, which replaces the enum's
				// fixed length.
				tmp = new byte[2];
				System.arraycopy(data, index, tmp, 0, tmp.length);
				index = index + tmp.length;
				len = Tools.byte2Int2(tmp, 0);
			}
			if (len == null) {
				throw new Exception("L is null, index = " + index);
			}

			// v
			tmp = new byte[len];
			// Worked example: a VARCHAR point with 2 value bytes uses 2 (I) + 1 (T) + 2 (L) + 2
			// (V) = 7 bytes, so index moves on by 7 to the next point.
			System.arraycopy(data, index, tmp, 0, tmp.length);
			index = index + tmp.length;
			point.setV(getValue(tmp, dataType));
			points.add(point);
		}
	}

	/**
	 * BYTE_ARRAY values become hex strings and VARCHAR values become strings. Every type not
	 * listed here yields a null value.
	 */
	private static Object getValue(byte[] tmp, DataTypeEnum dataType) {
		switch (dataType) {
		case BYTE:
			return Tools.byte2Int1(tmp, 0);
		case INT:
			return Tools.getUnsignedIntt(tmp, 0);
		case SHORT:
			return Tools.byte2Int2(tmp, 0);
		case FLOAT:
			return Tools.byte2float(tmp, 0);
		case BYTE_ARRAY:
			return Tools.BinaryToHexString(tmp);
		case SIGNED_BYTE:
			return Tools.signedByte2Int1(tmp, 0);
		case SIGNED_SHORT:
			return Tools.signedByte2Int2(tmp, 0);
		case SIGNED_INT:
			return Tools.bytes2Int21(tmp, 0);
		case VARCHAR:
			return Tools.bytesToString(tmp);
		default:
			return null;
		}
	}

	/**
	 * 解析属性点【不校验点的合法性】
	 * 
	 * @param points
	 *            属性点列表
	 * @return 属性点列表的16进制字节字符串
	 */
	@Deprecated
	public static String parseHex(List<TBAttribute> points) {
		return parseHex(points, null);
	}
	
	/**
	 * 解析属性点
	 * 
	 * @param points
	 *            属性点列表
	 * @param points_map
	 *            已定义的属性点【可以为null，null时不校验】
	 * @return 属性点列表的16进制字节字符串
	 */
	public static String parseHex(List<TBAttribute> points, Map<Integer, TBAttribute> points_map) {
		// A null result here means either an empty list or a point that failed validation or
		// encoding.
		byte[] byteArray = parseByteArray(points, points_map);
		if (byteArray != null) {
			return Tools.BinaryToHexString(byteArray);
		}
		return null;
	}
	
	/**
	 * 解析属性点
	 * 
	 * @param points
	 *            属性点列表
	 * @return 属性点列表的base64魔术数字字符串
	 */
	public static String parseBase64(List<TBAttribute> points) {
		return parseBase64(points, null);
	}
	
	/**
	 * 解析属性点
	 * 
	 * @param points
	 *            属性点列表
	 * @param points_map
	 *            已定义的属性点【可以为null，null时不校验】
	 * @return 属性点列表的base64魔术数字字符串
	 */
	public static String parseBase64(List<TBAttribute> points, Map<Integer, TBAttribute> points_map) {
		byte[] byteArray = parseByteArray(points, points_map);
		if (byteArray != null) {
			return Base64Util.encodeToString(byteArray);
		}
		return null;
	}
	
	/**
	 * 解析属性点【不校验点的合法性】
	 * 
	 * @param points
	 *            属性点列表
	 * @return 属性点列表的字节数组
	 */
	public static byte[] parseByteArray(List<TBAttribute> points) {
		return parseByteArray(points, null);
	}

	/**
	 * 解析属性点
	 * 
	 * @param points
	 *            属性点列表
	 * @param points_map
	 *            已定义的属性点【可以为null，null时不校验】
	 * @return 属性点列表的字节数组
	 */
	public static byte[] parseByteArray(List<TBAttribute> points, Map<Integer, TBAttribute> points_map) {
		// data stays null when the list is empty, so an empty list gives the same null as a
		// failure.
		byte[] data = null;
		for (TBAttribute point : points) {
			if (points_map != null && points_map.size() > 0) {
				TBAttribute point_def = points_map.get(point.getI());
				if (point_def == null) {
					Log.i("ITV", "index = " + point.getI() + "未被定义");
					return null;
				}else{
					// Only the presence of a value is checked here. A type mismatch between
					// definition and point is not rejected.
					if (!comparePoint(point_def, point)) {
						return null;
					}
				}
			}
			byte[] byte_point = getPointByte(point);
			if (byte_point == null) {
				return null;
			}
			if (data == null) {
				data = byte_point;
			} else {
				// Points are appended in list order, so the output order matches the list.
				data = Tools.concat(data, byte_point);
			}
		}
		return data;
	}

	/**
	 * The definition's type decides the check. VARCHAR and BYTE_ARRAY always pass, while other
	 * types fail on a null or "" value. A null value still fails later in getValueByte.
	 */
	private static boolean comparePoint(TBAttribute point_def, TBAttribute point_data) {
		DataTypeEnum dataType = DataTypeEnum.getDataType(point_def.getT());
		if (dataType == DataTypeEnum.VARCHAR || DataTypeEnum.BYTE_ARRAY == dataType) {
			return true;
		}
		
		Object value = point_data.getV();
		
		if (value == null || "".equals(value)) {
			Log.i("ITV", "index=" + point_data.getI() + " 的 value is null，无法下发");
			return false;
		}
		
		return true;
	}

	/**
	 * 属性点转换字节码【不校验属性点的子弹】
	 * 
	 * @param point
	 *            属性点
	 * @return 对象的字节字符串数组
	 */
	private static byte[] getPointByte(TBAttribute point) {
		if (point.getI() == null || point.getT() == null) {
			return null;
		}

		// The int-to-byte cast keeps only the low 8 bits of T, so type codes above 255 would wrap.
		byte[] byte_i = Tools.itob(point.getI(), 2);
		byte[] byte_t = new byte[] { (byte) point.getT().intValue() };
		byte[] byte_v = getValueByte(point);
		if (byte_v == null) {
			return null;
		}

		// Example: a VARCHAR whose value encodes to 3 bytes needs 2 + 1 + 2 + 3 = 8 bytes. A fixed
		// type has no length field.
		int pt_len = byte_i.length + byte_t.length + byte_v.length;
		byte[] byte_l = null;
		if (DataTypeEnum.VARCHAR.getValue() == point.getT() || DataTypeEnum.BYTE_ARRAY.getValue() == point.getT()) {
			byte_l = Tools.itob(byte_v.length, 2);
			pt_len = pt_len + byte_l.length;
		}

		// Writes I, T, the optional L, then V, which is the same order getPoint reads them.
		byte[] pt_byte = new byte[pt_len];
		System.arraycopy(byte_i, 0, pt_byte, 0, byte_i.length);
		System.arraycopy(byte_t, 0, pt_byte, byte_i.length, byte_t.length);
		if (byte_l != null) {
			System.arraycopy(byte_l, 0, pt_byte, byte_i.length + byte_t.length, byte_l.length);
			System.arraycopy(byte_v, 0, pt_byte, byte_i.length + byte_t.length + byte_l.length, byte_v.length);
		} else {
			System.arraycopy(byte_v, 0, pt_byte, byte_i.length + byte_t.length, byte_v.length);
		}
		return pt_byte;
	}

	/**
	 * 获取属性点的值【不校验值中的合法性】
	 * 
	 * @param point
	 *            属性点
	 * @return 属性值字节数组
	 */
	private static byte[] getValueByte(TBAttribute point) {
		// A null value logs the index and fails encoding of the whole list.
		if (point.getV() == null) {
			Log.i("ITV", "put down data to device, the index " + point.getI() + ", value is null");
			return null;
		}

		// Most cases go through the value's string form, so any object that prints as a number is
		// accepted. SIGNED_BYTE instead needs a Byte or Integer object, and VARCHAR needs a
		// String.
		switch (DataTypeEnum.getDataType(point.getT())) {
		case BYTE:
			if (point.getV() instanceof Byte) {
				return new byte[] { (Byte) point.getV() };
			}
			return Tools.itob(Integer.parseInt(String.valueOf(point.getV())), 1);
		case INT:
			// The value is parsed as a long so that unsigned values above Integer.MAX_VALUE still
			// fit in 4 bytes.
			return Tools.itob(Long.parseLong(String.valueOf(point.getV())), 4);
		case SIGNED_BYTE:
			if (point.getV() instanceof Byte) {
				return new byte[] { (Byte) point.getV() };
			}
			return new byte[] { ((Integer) point.getV()).byteValue() };
		case SHORT:
			return Tools.itob(Integer.parseInt(String.valueOf(point.getV())), 2);
		case FLOAT:
			return Tools.float2byte(Float.parseFloat(point.getV().toString()));
		case BYTE_ARRAY:
			// BYTE_ARRAY values are expected as hex strings, the same form getValue produces when
			// decoding.
			return Tools.hexStringToBytes(point.getV().toString());
		case SIGNED_SHORT:
			return Tools.itob(Short.parseShort(String.valueOf(point.getV())), 2);
		case SIGNED_INT:
			return Tools.itob(Integer.parseInt(String.valueOf(point.getV())), 4);
		case VARCHAR:
			return Tools.StringToByte(((String) point.getV()));
		default:
			Log.i("ITV", "put down data to device, the index " + point.getI() + ", type " + point.getT() + " is unknow");
			return null;
		}
	}

}
