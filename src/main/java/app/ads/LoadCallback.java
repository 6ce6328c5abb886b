package app.ads;

class LoadCallback extends w4.b_2  {

    final AdmobInterstitial admobInterstitial;
    final String adUnitId;

        LoadCallback(AdmobInterstitial admobInterstitial, String adUnitId) {
        this.admobInterstitial = admobInterstitial;
        this.adUnitId = adUnitId;
    }

    @Override
    public void b(w4.a_2 ad) {
        super.b(ad);
        // Stores the loaded ad and attaches a ShowCallback that reloads the same unit id after
        // close.
        admobInterstitial.ad = ad;
        admobInterstitial.ad.b(new ShowCallback(this));
    }
}
