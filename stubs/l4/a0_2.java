/* Stand-in for the ad SDK's video options, under the name the app calls it by; the stand-in ads ignore them. */
package l4;

public class a0_2 {

    public a0_2(z_2 builder) {
    }
}
