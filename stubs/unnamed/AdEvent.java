// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads): a rewarded video
// ad event (the reward item). It carries nothing.
package unnamed;

public class AdEvent {
}
