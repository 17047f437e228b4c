// Stand-in for Tencent X5's SslError (com.tencent.smtt), which no registry serves: the app reads
// none of its members.
package com.tencent.smtt.export.external.interfaces;

/**
 * A certificate error of a page.
 */
public interface SslError {
}
