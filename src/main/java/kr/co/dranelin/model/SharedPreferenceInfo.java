/*
 * Serializable triple of a key, a value and an int type, with plain accessors; the setters assign
 * the capitalized fields directly, without checks.
 */
package kr.co.dranelin.model;

import java.io.Serializable;

public class SharedPreferenceInfo implements Serializable {
    String Key;
    String Value;
    int Type;

    public String getKey() {
        return Key;
    }

    public void setKey(String key) {
        Key = key;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }
}
