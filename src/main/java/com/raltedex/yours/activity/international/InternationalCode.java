/*
 * Holds one international dialing-code entry: its name in several languages, pinyin and
 * initial-letter search keys, and the numeric code. The fields are package-visible and read
 * through getters and setters. InternationCodeColumnItems lists the database column names these
 * fields are stored under.
 */
package com.raltedex.yours.activity.international;

/**
 * 国际电话区号的内存数据结构
 * 
 */
public class InternationalCode {
	/**
	 * 中文名字
	 */
	String cnName;
	/**
	 * 英文名字
	 */
	String enName;
	/**
	 * tw名字
	 */
	String twName;
	/**
	 * 西班牙名字
	 */
	String esName;
	/**
	 * 全部拼音
	 */
	String fullPinYin;
	/**
	 * 缩写
	 */
	String abbvertion;
	/**
	 * 中文拼音首字母
	 */
	String firstAbb;
	/**
	 * 英语首字母
	 */
	String enFirst;
	/**
	 * 代号
	 */
	int code;

	public String getTwName() {
		return twName;
	}

	public void setTwName(String twName) {
		this.twName = twName;
	}

	public String getEsName() {
		return esName;
	}

	public void setEsName(String esName) {
		this.esName = esName;
	}

	public String getFullPinYin() {
		return fullPinYin;
	}

	public void setFullPinYin(String fullPinYin) {
		this.fullPinYin = fullPinYin;
	}

	public String getAbbvertion() {
		return abbvertion;
	}

	public void setAbbvertion(String abbvertion) {
		this.abbvertion = abbvertion;
	}

	public String getFirstAbb() {
		return firstAbb;
	}

	public void setFirstAbb(String firstAbb) {
		this.firstAbb = firstAbb;
	}

	public String getCnName() {
		return cnName;
	}

	public void setCnName(String cnName) {
		this.cnName = cnName;
	}

	public String getEnName() {
		return enName;
	}

	public void setEnName(String enName) {
		this.enName = enName;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getEnFirst() {
		return enFirst;
	}

	public void setEnFirst(String enFirst) {
		this.enFirst = enFirst;
	}

	@Override
	public String toString() {
		// Lists every field, for logging and debugging.
		return "InternationalCode [cnName=" + cnName + ", enName=" + enName
				+ ", twName=" + twName + ", esName=" + esName + ", fullPinYin="
				+ fullPinYin + ", abbvertion=" + abbvertion + ", firstAbb="
				+ firstAbb + ", enFirst=" + enFirst + ", code=" + code + "]";
	}

	/**
	 * A non-static inner class used only as a namespace for column-name constants, which can be
	 * read as InternationalCode.InternationCodeColumnItems.X without any instance.
	 */
	public class InternationCodeColumnItems {

		/**
		 * "_id" is the same column name as BaseColumns._ID, which the provider uses as its default
		 * sort order.
		 */
		public static final String ID = "_id";
		public static final String CNNAME = "cnName";
		public static final String ENNAME = "enName";
		public static final String TWNAME = "twName";
		public static final String ESNAME = "esName";
		/**
		 * Column names do not always match field names: fullPinYin is stored as "full_pinyin".
		 */
		public static final String FULLPINYIN = "full_pinyin";
		/**
		 * The abbvertion field is stored under this column.
		 */
		public static final String ABB = "abbreviation";
		public static final String FIRSTABB = "first_abb";

		public static final String CODE = "code";
		public static final String ENFIRST = "en_first";


	}

}
