/*
 * Wraps one purchase record made of a JSON string and a second string, parsing the JSON once in
 * the constructor so the accessors read fields from the parsed object. Equality compares both
 * strings, while the hash uses only the JSON string, so equal objects still hash alike.
 */
package com.android.billingclient.api;

import android.text.TextUtils;

import c.a.a.a.g_2;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    public final String a;
    public final JSONObject c;
    public final String b;

    public static class a_2 {
        public final List<Purchase> a;

        public a_2(g_2 unused, List<Purchase> list) {
            this.a = list;
        }
    }

    public Purchase(String json, String extra) throws JSONException {
        this.a = json;
        this.b = extra;
        // Parsing here means malformed JSON fails construction with JSONException instead of
        // failing later in the accessors.
        this.c = new JSONObject(this.a);
    }

    public String a() {
        // Prefers "token" and falls back to "purchaseToken"; if neither key exists, the result is
        // an empty string.
        return this.c.optString("token", this.c.optString("purchaseToken"));
    }

    public String b() {
        return this.c.optString("productId");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Purchase)) {
            return false;
        }
        Purchase purchase = (Purchase) obj;
        return TextUtils.equals(this.a, purchase.a) && TextUtils.equals(this.b, purchase.b);
    }

    public int hashCode() {
        return this.a.hashCode();
    }

    public String toString() {
        String json = this.a;
        String text = String.valueOf(json);
        return text.length() != 0 ? "Purchase. Json: ".concat(text) : new String("Purchase. Json: ");
    }
}
