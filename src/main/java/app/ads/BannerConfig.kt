/*
 * Identifies a banner by its code id and size; equals and hashCode use exactly those two fields,
 * and toString prints them under a different label.
 */
package app.ads

/**
 * Both fields are var, so changing one after the object is stored as a hash key changes hashCode
 * and the entry can no longer be found.
 */
data class BannerConfig(var codeId: String,
                        var bannerSize: Int) {

  override fun hashCode(): Int {
    var result = codeId.hashCode()
    result = 31 * result + bannerSize
    return result
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other === null) return false

    if (other is BannerConfig) {
      return codeId == other.codeId && bannerSize == other.bannerSize
    }
    return false
  }

  override fun toString(): String = "ADSBannerConfigBean(codeId=$codeId, bannerSize=$bannerSize)"
}
