/*
 * Fills categoriesFlow with the categories for one gender. It tries a zipped static source first
 * and calls the regular API only when that path yields nothing. Both paths keep categories that
 * have a positive comic count and whose gender is 0 or equals the requested one. Failures leave
 * the flow unchanged.
 */
package app.comic.ui

import ads.ZipDecryptor
import com.elrovan.data.api.StaticCategoryItem
import com.elrovan.data.model.ComicCategory
import com.elrovan.ui.screens.comic.ComicViewModel
import com.google.gson.reflect.TypeToken

internal suspend fun loadComicCategories(viewModel: ComicViewModel, gender: Int) {
    // A true result means the static path has already set categoriesFlow, so the API call is
    // skipped.
    if (loadComicCategoriesFromStaticApi(viewModel, gender)) return
    try {
        val resp = viewModel.apiService.getComicCategories()
        val allCats = if (resp.code == 0) resp.data else null
        allCats?.let {
            viewModel.categoriesFlow.value = it
                .filter { c -> c.comicCount > 0 && (c.gender == 0 || c.gender == gender) }
        }
    } catch (e: Exception) { }
}

private suspend fun loadComicCategoriesFromStaticApi(viewModel: ComicViewModel, gender: Int): Boolean {
    return try {
        val body = viewModel.staticApiService.getCategories()
        val json = ZipDecryptor.decryptEntry(body.bytes(), "data.json") ?: return false
        // The data field is parsed into a generic map, serialized again and parsed a second time,
        // so the inner array becomes typed StaticCategoryItem objects.
        val root = viewModel.gson.fromJson<Map<String, Any?>>(json, object : TypeToken<Map<String, Any?>>() {}.type)
        val rawData = root["data"]
        val rawCategories = viewModel.gson.fromJson<List<StaticCategoryItem>>(
            viewModel.gson.toJson(rawData),
            object : TypeToken<List<StaticCategoryItem>>() {}.type
        )
        // A missing or empty list returns false, so the caller falls back to the API.
        if (rawCategories.isNullOrEmpty()) return false
        val categories = rawCategories
            .filter { c -> c.comic_count > 0 && (c.gender == 0 || c.gender == gender) }
            .map { c -> ComicCategory(c.id, c.name, null, c.cover, c.description, c.comic_count) }
        viewModel.categoriesFlow.value = categories
        true
    } catch (e: Exception) {
        false
    }
}
