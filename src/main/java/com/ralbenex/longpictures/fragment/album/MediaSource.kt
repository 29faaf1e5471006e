/*
 * Pages media files for an album folder from MediaService's data source, on the IO dispatcher. The
 * limit of a PageParams key holds the running count of items already loaded. Each load builds the
 * next key from that count until the source reports no more items. Every page object taken from
 * the service pool is released back to the pool on each return path shown.
 */
package com.ralbenex.longpictures.fragment.album

import app.album.FolderBase
import app.album.PageParams
import androidx.paging.PagingSource
import androidx.paging.PagingState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import info.ImageInfo as MediaFile
import logging.DebugLog

/**
 * initialKey is kept only for getRefreshKey; load reads its key from the params.
 */
class MediaSource(private val initialKey: PageParams) : PagingSource<PageParams, MediaFile>() {

    override suspend fun load(params: LoadParams<PageParams>): LoadResult<PageParams, MediaFile> =
        withContext(Dispatchers.IO) {
            try {
                val key = params.key
                if (key == null) {
                    return@withContext LoadResult.Error(NullPointerException("key can not null!"))
                }
                // A null limit is treated as 0, which marks the first page.
                val limit = key.limit ?: 0
                val dataSource = MediaService.dataSource
                val requestCount = params.loadSize
                var page = dataSource.loadPage(key, requestCount)
                // An empty first page that still claims more data triggers one retry after
                // saveParams. The retry happens only for the first page, never for later ones.
                if (page.items.isEmpty() && page.hasMore && limit == 0) {
                    dataSource.saveParams(key)
                    page.service.pool.release(page)
                    page = dataSource.loadPage(key, requestCount)
                    // If the retry is also empty with more pending, the load fails instead of
                    // looping.
                    if (page.items.isEmpty() && page.hasMore) {
                        page.service.pool.release(page)
                        return@withContext LoadResult.Error(Exception("数据加载失败"))
                    }
                }
                // Counted before the header is inserted, so FolderBase never shifts the offset.
                // For example, limit 0 with 60 items and more pending gives a next limit of 60.
                val nextLimit = if (page.hasMore) {
                    limit + page.items.size
                } else {
                    null
                }

                // Only the first page of a reversed folder gets a FolderBase header at position 0.
                if (limit == 0 && key.reverse) {
                    val items = page.items
                    if (items is MutableList) {
                        items.add(0, FolderBase())
                    } else {
                        // If the list cannot be modified in place, it is copied into a new list
                        // with the header first.
                        val copyItems = mutableListOf<MediaFile>(FolderBase())
                        copyItems.addAll(page.items)
                        page.items = copyItems
                    }
                }

                val nextKey = if (page.hasMore) {
                    // The next key keeps type, bucket, order and sort, and changes only the limit.
                    PageParams(key.type, key.bucket, nextLimit, key.reverse, key.sortOrder)
                } else {
                    null
                }

                val result: LoadResult<PageParams, MediaFile> = LoadResult.Page(
                    data = page.items,
                    prevKey = null,
                    nextKey = nextKey,
                    page.itemsBefore,
                    page.itemsAfter
                )
                // The page is released only after its items and counts have been read into the
                // result.
                page.service.pool.release(page)
                result
            } catch (e: Exception) {
                DebugLog.d("test_", Thread.currentThread().name, e)
                // Any failure, including from the pool or the data source, becomes a
                // LoadResult.Error, so paging reports it rather than crashing.
                LoadResult.Error(e)
            }
        }

    /**
     * A refresh after invalidation starts again from the pager's initial key, so the same folder
     * reloads from its start.
     */
    override fun getRefreshKey(state: PagingState<PageParams, MediaFile>): PageParams? = initialKey
    /**
     * Paging normally rejects the same key twice in a row; this turns that check off, so a
     * repeated PageParams can load again.
     */
    override val keyReuseSupported: Boolean
        get() = true
}
