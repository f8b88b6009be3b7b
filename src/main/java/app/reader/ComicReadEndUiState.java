/*
 * Immutable value for the read-end screen: a loading flag, an optional comic and a recommended
 * list, which the constructor checks is non-null. equals, hashCode and toString all use these
 * three fields, so two states with equal contents compare equal.
 */
package app.reader;

import com.elrovan.data.model.Comic;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ComicReadEndUiState {
   public final boolean isLoading;
   public final Comic comic;
   public final List<Comic> recommendedComics;

   public ComicReadEndUiState(boolean isLoading, Comic comic, List<Comic> recommendedComics) {
      Intrinsics.checkNotNullParameter(recommendedComics, "recommendedComics");
      this.isLoading = isLoading;
      this.comic = comic;
      this.recommendedComics = recommendedComics;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ComicReadEndUiState)) {
         return false;
      } else {
         ComicReadEndUiState state = (ComicReadEndUiState)other;
         if (this.isLoading != state.isLoading) {
            return false;
         } else if (!Intrinsics.areEqual(this.comic, state.comic)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.recommendedComics, state.recommendedComics);
         }
      }
   }

   @Override
   public final int hashCode() {
      // Combined as (loading * 31 + comic) * 31 + list, with a null comic counted as 0. For
      // example, isLoading false (1237), no comic and an empty list (hash 1) give 1188758.
      int loadingHash = Boolean.hashCode(this.isLoading);
      Comic comic = this.comic;
      int comicHash;
      if (comic == null) {
         comicHash = 0;
      } else {
         comicHash = comic.hashCode();
      }

      return (loadingHash * 31 + comicHash) * 31 + this.recommendedComics.hashCode();
   }

   @Override
   public final String toString() {
      return "ComicReadEndUiState(isLoading=" + this.isLoading + ", comic=" + this.comic + ", recommendedComics=" + this.recommendedComics + ")";
   }
}
