/*
 * Captures the generic type Map<String, List<String>> as a Gson TypeToken, so the element types
 * survive erasure.
 */
package com.jalsario.premium.coloring.book.api;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

class StringListMapToken extends TypeToken<Map<String, List<String>>> {
    AmazonApi api;
}
