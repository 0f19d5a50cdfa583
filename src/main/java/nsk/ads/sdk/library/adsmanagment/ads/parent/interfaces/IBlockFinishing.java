/*
 * Single-method callback interface; implementers react to the end of a block in onBlockEnd.
 */
package nsk.ads.sdk.library.adsmanagment.ads.parent.interfaces;

public interface IBlockFinishing {

    void onBlockEnd();

}
