package unnamed;

/*
 * Stand-in for the ad SDK's listener: the ad events that an application hears.
 */
public interface bm
{
	void inneractiveOnClickAd();

	void inneractiveOnSkipAd();

	void inneractiveOnFailedToReceiveAd();

	void inneractiveOnReceiveAd();

	void inneractiveOnReceiveDefaultAd();
}
