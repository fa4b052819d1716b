package com.galnovik.ad.toolkit.json;

import org.json.JSONObject;

import java.lang.reflect.Field;

/**
 * An object filled from a JSON reply: each public field marked NetJsonFiled takes the value of the
 * key of its name, when the reply has it.
 */
public class BaseJsonObject {
	@NetJsonFiled
	public int status;

	@NetJsonFiled
	public String info;

	public void parse(JSONObject json) throws Exception {
		for (Field field : getClass().getFields()) {
			if (field.isAnnotationPresent(NetJsonFiled.class) && json.has(field.getName())) {
				if (field.getType() == int.class) {
					field.setInt(this, json.getInt(field.getName()));
				} else {
					field.set(this, json.getString(field.getName()));
				}
			}
		}
	}
}
