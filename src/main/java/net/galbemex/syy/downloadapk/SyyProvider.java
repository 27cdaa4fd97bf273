/*
 * Empty FileProvider subclass. installAPK asks it for content URIs under the authority package
 * name plus ".apkprovider".
 */
package net.galbemex.syy.downloadapk;

import android.support.v4.content.FileProvider;

public class SyyProvider extends FileProvider {

}
