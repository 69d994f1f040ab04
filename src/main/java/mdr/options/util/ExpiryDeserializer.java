/*
 * Gson adapter that reads an Expiry from a JSON number and passes the number's text to the Expiry
 * constructor, so a value 42 becomes new Expiry("42").
 */
package mdr.options.util;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import mdr.options.vo.Expiry;

class ExpiryDeserializer implements JsonDeserializer<Expiry> {

	@Override
	public Expiry deserialize(JsonElement json, Type typeOfT,
			JsonDeserializationContext context) throws JsonParseException {
		
		Long val = json.getAsLong();
		return new Expiry(String.valueOf(val));
	}
	
}
