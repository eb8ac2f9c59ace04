/* Stand-in for the ad SDK's video options builder, under the name the app calls it by. */
package l4;

public class z_2 {
    /** Starts videos muted. */
    public boolean a;
}
