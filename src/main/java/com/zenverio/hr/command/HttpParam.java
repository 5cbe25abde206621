package com.zenverio.hr.command;

/**
 * Name and value pair; the name "TYPE&STRING" marks an unparsed params string.
 */
public class HttpParam {
	private String name;
	private String value;
	

	public HttpParam() {
	}
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
