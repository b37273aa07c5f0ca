// Stand-in for the vendor UI library (no registry serves it): written from its callers in this tree.
package bannerstate;

/** The banner's page listener under the name the banner view hands it in. */
public interface BannerPageListener extends v7.BannerPageListener {
}
