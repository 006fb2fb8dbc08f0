/*
 * Returns the path string unchanged, as a CharSequence.
 */
package com.welbedex.shinetools.bluetooth.upgrade

/** 文件路径原样作为文本返回。 */
private object PathTextTransform : (String) -> CharSequence {
    override fun invoke(path: String): CharSequence = path
}
