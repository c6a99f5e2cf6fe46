package security;

import okhttp3.CertificatePinner;

/**
 * The certificate pins of the app's backend; the stand-in backend here pins none.
 */
public class CertificateProvider {
    /**
     * DEFAULT holds no pins, so this adds no check beyond the platform's own.
     */
    public static CertificatePinner create() {
        return CertificatePinner.DEFAULT;
    }
}
