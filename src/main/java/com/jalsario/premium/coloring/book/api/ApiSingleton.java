/*
 * Holds one shared, eagerly created instance of a Cleanable whose onPause does nothing.
 */
package com.jalsario.premium.coloring.book.api;

import lifecycle.Cleanable;

public final class ApiSingleton implements Cleanable {
   final static public ApiSingleton INSTANCE = new ApiSingleton();

   private ApiSingleton() {}

   @Override
   public void onPause() {
   }
}
