/*
 * Immutable pair of video and comic flags with value equality, so two instances holding the same
 * flags compare equal and hash alike.
 */
package app.ui.main;

public final class FeatureState {

  public final boolean videoEnabled;
  public final boolean comicEnabled;

  public FeatureState(boolean videoEnabled, boolean comicEnabled) {
    this.videoEnabled = videoEnabled;
    this.comicEnabled = comicEnabled;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof FeatureState)) {
      return false;
    }
    FeatureState other = (FeatureState) o;
    if (this.videoEnabled != other.videoEnabled) {
      return false;
    }
    return comicEnabled == other.comicEnabled;
  }

  @Override
  public final int hashCode() {
    // Boolean.hashCode gives 1231 for true and 1237 for false, so (true, false) hashes to
    // 1231*31+1237 = 39398 and (false, true) to 39578.
    int result = Boolean.hashCode(videoEnabled) * 31;
    return Boolean.hashCode(comicEnabled) + result;
  }

  @Override
  public final String toString() {
    return "FeatureState(videoEnabled=" + videoEnabled + ", comicEnabled=" + comicEnabled + ")";
  }
}
