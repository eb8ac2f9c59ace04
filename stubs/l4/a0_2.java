/* Stand-in for the ad SDK's video options, under the name the app calls it by. */
package l4;

public class a0_2 {

    public final boolean startMuted;

    public a0_2(z_2 builder) {
        startMuted = builder.a;
    }
}
