/*
 * Receives a numbered state with a value; the default ignores it.
 */
package app.search.clear;

public interface StateListener {
   default void onStateChanged(int state, Object o){

   }
}
