/*
 * Gives the threshold test for RecyclerView item view types.
 */
package recycler;

public class RecyclerConstants {
    /**
     *  20以上的ViewType才是有效的
     */
    public static boolean isValidViewType(int viewType) {
        return viewType >= 20;
    }
}
