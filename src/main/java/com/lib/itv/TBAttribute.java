/*
 * Holds one data point: an index, an optional name, a DataTypeEnum type code, a value and a
 * length. The typed factories choose the type code, and byte arrays are stored as hex strings so
 * encoding and decoding see the same form. The getAs* accessors parse the value's string form and
 * return 0 or an empty result when it is null or unparsable. getAsNumber picks one of them from
 * the type code. The encoder in ITVTools measures the encoded value bytes itself and does not read
 * len.
 */
package com.lib.itv;

import static com.lib.itv.DataTypeEnum.BYTE;
import static com.lib.itv.DataTypeEnum.BYTE_ARRAY;
import static com.lib.itv.DataTypeEnum.FLOAT;
import static com.lib.itv.DataTypeEnum.INT;
import static com.lib.itv.DataTypeEnum.SHORT;
import static com.lib.itv.DataTypeEnum.SIGNED_BYTE;
import static com.lib.itv.DataTypeEnum.SIGNED_INT;
import static com.lib.itv.DataTypeEnum.SIGNED_SHORT;
import static com.lib.itv.DataTypeEnum.VARCHAR;
import static com.lib.itv.Tools.bytesToHexString;
import static com.lib.itv.Tools.hexStringToBytes;

import java.io.Serializable;

public class TBAttribute implements Serializable{

	private static final long serialVersionUID = 8559550179473922778L;

	private Integer i;
	private String n; // 属性名称
	private Integer t; // 属性数据类型
	private Object v; // 属性值
	/**
	 * Stays 0 unless the factory sets it for VARCHAR or BYTE_ARRAY.
	 */
	private int len; // 数据长度

	/**
	 * Instances come only from the static factories.
	 */
	private TBAttribute() {
		super();
	}

	/**
	 * 为属性创建一个字节数组值
	 */
	public static TBAttribute newByteArrayAttribute(int index, byte[] data) {
		// The hex string's length is halved for len, so len is the byte count when each byte
		// becomes two hex characters.
		return newTBAttribute(index, BYTE_ARRAY, bytesToHexString(data));
	}

	/**
	 * Takes a short so that unsigned byte values up to 255 fit.
	 */
	public static TBAttribute newByteAttribute(int index, short value) {
		return newTBAttribute(index, BYTE, value);
	}

	public static TBAttribute newSignedByteAttribute(int index, byte value) {
		return newTBAttribute(index, SIGNED_BYTE, value);
	}

	public static TBAttribute newShortAttribute(int index, int value) {
		return newTBAttribute(index, SHORT, value);
	}

	public static TBAttribute newSignedShortAttribute(int index, short value) {
		return newTBAttribute(index, SIGNED_SHORT, value);
	}

	/**
	 * Takes a long so that unsigned 32-bit values fit.
	 */
	public static TBAttribute newIntAttribute(int index, long value) {
		return newTBAttribute(index, INT, value);
	}

	public static TBAttribute newSignedIntAttribute(int index, int value) {
		return newTBAttribute(index, SIGNED_INT, value);
	}

	public static TBAttribute newFloatAttribute(int index, float value) {
		return newTBAttribute(index, FLOAT, value);
	}

	public static TBAttribute newStringAttribute(int index, String value) {
		return newTBAttribute(index, VARCHAR, value);
	}

	@Deprecated
	public static TBAttribute newTBAttribute(int index, DataTypeEnum type, Object value) {
		TBAttribute pointPb = new TBAttribute();
		pointPb.setI(index);
		pointPb.setT(type.getValue());
		pointPb.setV(value);
		if (VARCHAR == type) {
			pointPb.setLen(value.toString().length());
		} else if (BYTE_ARRAY == type) {
			if (value instanceof String) {
				pointPb.setLen(value.toString().length() / 2);
			} else {
				pointPb.setLen(((byte[]) value).length);
			}
		}
		return pointPb;
	}
	
	/**
	 * Creates a blank point that getPoint fills through the setters.
	 */
	public static TBAttribute newTBAttribute() {
		return new TBAttribute();
	}

	public Integer getI() {
		return i;
	}

	public void setI(Integer index) {
		this.i = index;
	}

	public String getN() {
		return n;
	}

	public void setN(String name) {
		this.n = name;
	}

	public Integer getT() {
		return t;
	}

	public void setT(Integer type) {
		this.t = type;
	}

	@Deprecated
	public Object getV() {
		return v;
	}

	/**
	 * Converts to hex so that getAsByeArray and the encoder read the same form the factory stores.
	 */
	public void setByteArrayV(byte[] value) {
		this.v = bytesToHexString(value);
	}

	public void setV(Object value) {
		this.v = value;
	}

	public int getLen() {
		return len;
	}

	public void setLen(int len) {
		this.len = len;
	}

	@Override
	public String toString() {
		return "TBAttribute{" + "i=" + i + ", l=" + len + ", t=" + t + ", v=" + v + '}';
	}

	/**
	 * 获取属性值（String）
	 * 
	 * @return value
	 */
	public String getAsString() {
		return v == null ? "" : v.toString();
	}

	/**
	 * 获取属性值（byte）
	 * 
	 * @return byte value
	 */
	@Deprecated
	public byte getAsSignedByte() {
		// Parses the string form. For example, a Short 200 gives "200", which parseByte rejects,
		// so the method prints the error and returns 0.
		if (v != null) {
			try {
				return Byte.parseByte(v.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return 0;
	}
	
	@Deprecated
	public int getAsUnsignedByte() {
		// Delegates to the int parse so that values 0 to 255 are not cut to a signed byte.
		return getAsSignedInt();
	}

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
	
	@Deprecated
	public int getAsUnsignedShort() {
		return getAsSignedInt();
	}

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
	 * 获取属性值（float）
	 * 
	 * @return float value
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
	 * 获取属性值（byte array）
	 * 
	 * @return byte array value
	 */
	public byte[] getAsByeArray() {
		// A null value gives an empty array rather than null.
		if (v == null) {
			return new byte[] {};
		}
		return hexStringToBytes(v.toString());
	}

	/**
	 * 获取属性值（long）
	 * 
	 * @return long value
	 */
	public long getAsNumber() {
		// A null type gives 0. FLOAT, VARCHAR and BYTE_ARRAY reach the default branch and also
		// give 0.
		if(getT() == null){
			return 0;
		}
		DataTypeEnum dataType = DataTypeEnum.getDataType(getT());
		switch (dataType) {
		case BYTE:
			return getAsUnsignedByte();
		case SIGNED_BYTE:
			return getAsSignedByte();
		case INT:
			return getAsUnsignedInt();
		case SIGNED_INT:
			return getAsSignedInt();
		case SHORT:
			return getAsUnsignedShort();
		case SIGNED_SHORT:
			return getAsSignedShort();
		default:
			return 0;
		}
	}
}
