package com.rentalia.zombiedefender;

/**
 * Pairs an integer name with either one int value or an int array. Each constructor sets only one
 * of them, so the other stays at 0 or null.
 */
public class Flag {

	private int mName;
	private int mValue;
	private int[] mValues;
	
	public Flag(int name, int value) {
		setName(name);
		setValue(value);
	}
	
	public Flag(int name, int[] values) {
		setName(name);
		setValues(values);
	}
	
	
	public int getName() {
		return mName;
	}

	public void setName(int name) {
		this.mName = name;
	}

	public int getValue() {
		return mValue;
	}

	public void setValue(int value) {
		this.mValue = value;
	}

	/**
	 * Returns the stored array itself, not a copy.
	 */
	public int[] getValues() {
		return mValues;
	}

	public void setValues(int[] values) {
		this.mValues = values;
	}
	
}
