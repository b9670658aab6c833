/*
 * Holds two integers, ip and rp, which start at zero and can be set only inside this class.
 */
package com.dormetec.fenteria.scrape.obj

class PriceInfo {
    var ip = 0
        private set
    var rp = 0
        private set
}
