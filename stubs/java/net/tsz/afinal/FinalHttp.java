// Stand-in for the afinal library's HTTP client (not served by any registry): only the charset
// setting that this app calls; it is kept.
package net.tsz.afinal;

public class FinalHttp {
    private String charset;

    public void configCharset(String charset) {
        this.charset = charset;
    }
}
