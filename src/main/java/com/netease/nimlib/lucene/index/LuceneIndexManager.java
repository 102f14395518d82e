/*
 * Keeps an on-disk full-text index of records and answers keyword searches against it. The
 * constructor opens one IndexWriter on the index directory. Inserts and deletes go through a
 * TrackingIndexWriter that wraps it, and each one commits before returning. Each query refreshes a
 * SearcherManager built on that same writer, acquires a searcher and releases it in a finally
 * block. Queries go through buildQuery, which keeps only hits of the fixed type value 65536 and,
 * when given, one session id. The last synced sequence number lives in per-account
 * SharedPreferences: a successful sync saves it and the bulk deletes reset it to 0.
 */
package com.netease.nimlib.lucene.index;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.netease.nimlib.AccountHelper;
import com.netease.nimlib.log.NimLog;
import com.netease.nimlib.search.model.NIMIndexRecord;
import com.netease.nimlib.search.query.parser.token.QueryTokenizer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.IndexWriterConfig;
import org.apache.lucene.index.Term;
import org.apache.lucene.index.TrackingIndexWriter;
import org.apache.lucene.portmobile.file.Paths;
import org.apache.lucene.search.BooleanClause;
import org.apache.lucene.search.BooleanQuery;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.PhraseQuery;
import org.apache.lucene.search.PrefixQuery;
import org.apache.lucene.search.ReferenceManager;
import org.apache.lucene.search.ScoreDoc;
import org.apache.lucene.search.SearcherFactory;
import org.apache.lucene.search.SearcherManager;
import org.apache.lucene.search.Sort;
import org.apache.lucene.search.SortField;
import org.apache.lucene.search.TermQuery;
import org.apache.lucene.search.TopDocs;
import org.apache.lucene.search.grouping.GroupDocs;
import org.apache.lucene.search.grouping.GroupingSearch;
import org.apache.lucene.store.FSDirectory;

/**
 * Lucene索引管理API
 * 提供增量更新索引及索引查询相关功能
 */
public final class LuceneIndexManager {

    /**
     * Built on the writer rather than the directory, so a refreshed searcher also sees changes the
     * writer has not yet committed; every acquire must be matched by a release.
     */
    private ReferenceManager<IndexSearcher> searcherManager;

    private final String path;

    private final String logTag = "LuceneIndex";

    private final Context context;

    private IndexWriter writer;

    /**
     * Opened in the constructor and closed in close() after the writer, since the writer still
     * uses it until then.
     */
    private org.apache.lucene.store.c directory;

    private TrackingIndexWriter trackingWriter;

    private final boolean autoCommit = false;

    private final boolean readOnly = false;

    private final String versionKey = "VERSION";

    /**
     * Fallback group count for queryAll when the caller passes zero or a negative size.
     */
    private final int defaultPageSize = 1000;

    /**
     * Hit cap for querySession and the fallback page size for the two paged queries.
     */
    private final int maxPageSize = 10000;

    /**
     * Init function for {@link LuceneIndexManager}
     *
     * @param context Context
     * @param path    Path for lucene index
     */

    public LuceneIndexManager(Context context, String path) {
        this.context = context;
        this.path = path;
        try {
            // All four resources are created in this block, and any IOException becomes an
            // IllegalStateException. A constructed instance therefore never holds a null writer,
            // tracking writer or searcher manager.
            this.directory = FSDirectory.open(Paths.get(this.path));
            this.writer = new IndexWriter(this.directory, new IndexWriterConfig(new org.apache.lucene.analysis.a.a_2()));
            this.trackingWriter = new TrackingIndexWriter(this.writer);
            // The true argument applies pending deletes when reopening, so documents deleted
            // through the writer stop showing up in new searchers.
            this.searcherManager = new SearcherManager(this.writer, true, new SearcherFactory());
            NimLog.info(logTag, "open lucene index success, path=" + this.path);
        } catch (IOException e) {
            e.printStackTrace();
            NimLog.error(logTag, "open lucene index error, e=" + e.getMessage(), e);
            throw new IllegalStateException("open lucene index error, path=" + this.path, e);
        }
    }

    /**
     * Converts hits in the order Lucene returned them, which is the requested sort order. A null
     * TopDocs gives null rather than an empty list.
     */
    private static List<NIMIndexRecord> toRecords(TopDocs docs, IndexSearcher searcher) throws IOException {
        if (docs == null) {
            return null;
        }
        List<NIMIndexRecord> records = new ArrayList<>(docs.scoreDocs.length);
        for (ScoreDoc entry : docs.scoreDocs) {
            records.add(RecordConverter.toRecord(searcher.doc(entry.doc), entry));
        }
        return records;
    }

    /**
     * 检查Sdk版本，仅在Android版本大于等于4.0时可用
     *
     * @return 是否可用
     */
    public final static boolean isSupported() {
        // True on API level 14 and above.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    /**
     * 增量更新
     *
     * @param seqId   增量更新同步的序号
     * @param records 增量更新数据
     * @return 如果同步成功返回true，失败返回false
     */
    public final boolean syncRecords(long seqId, List<NIMIndexRecord> records) {
        // An empty or null batch counts as success but leaves the stored version untouched.
        if (records == null || records.isEmpty()) {
            return true;
        }
        boolean success = insertRecords(records);
        if (success) {
            // The version only moves forward after every document in the batch was added, so a
            // failed batch leaves getVersion at the last good sequence number.
            saveVersion(seqId);
        } else {
            NimLog.warn(logTag, "sync to seqId " + seqId + " failed");
        }
        return success;
    }

    private boolean insertRecords(Collection<NIMIndexRecord> records) {
        if (records == null) {
            return true;
        }
        if (records.isEmpty()) {
            return true;
        }
        try {
            for (NIMIndexRecord record : records) {
                // Records that are null or have empty content are skipped silently and do not make
                // the batch fail.
                boolean isInsert = record != null && !TextUtils.isEmpty(record.content);
                if (isInsert) {
                    trackingWriter.addDocument(RecordConverter.toDocument(record));
                }
            }
            return true;
        } catch (IOException e) {
            NimLog.error(logTag, "insert index error, e=" + e.getMessage(), e);
        } finally {
            // Runs on success and on failure alike, so documents added before an IOException are
            // still committed even though false is returned.
            commit();
        }
        return false;
    }

    private void saveVersion(long version) {
        SharedPreferences prefs = getPrefs();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(versionKey, version);
        // commit() writes synchronously, so the version is on disk before syncRecords returns.
        editor.commit();
    }

    private static BooleanQuery buildQuery(String queryText, String sessionId) throws org.apache.lucene.a.a.a_2 {
        String queryString = queryText.trim();
        BooleanQuery.Builder builder = new BooleanQuery.Builder();
        if (sessionId != null) {
            // FILTER clauses restrict matches without adding to the score; results are sorted by
            // SORT_KEY in any case.
            builder.add(new TermQuery(new Term(IndexFields.ID, sessionId)), BooleanClause.Occur.FILTER);
        }
        builder.add(new TermQuery(new Term(IndexFields.TYPE, Long.valueOf(65536L).toString())), BooleanClause.Occur.FILTER);
        // Each token pair carries the text in first and a Boolean flag in second. A true flag
        // builds a phrase of single characters, and a false flag builds a prefix match on the
        // whole token.
        for (Pair p : QueryTokenizer.tokenize(queryString)) {
            if ((Boolean) p.second) {
                String q = (String) p.first;
                PhraseQuery.Builder phraseBuilder = new PhraseQuery.Builder();
                // With slop 0 the characters must appear next to each other and in order. For
                // example, the token "abc" needs the terms "a", "b", "c" at consecutive positions
                // in CONTENT.
                phraseBuilder.setSlop(0);
                for (int i = 0; i < q.length(); i++) {
                    phraseBuilder.add(new Term(IndexFields.CONTENT, q.charAt(i) + ""));
                }
                // Every token is MUST, so a hit has to satisfy all tokens of the query.
                builder.add(phraseBuilder.build(), BooleanClause.Occur.MUST);
            } else {
                builder.add(new PrefixQuery(new Term(IndexFields.CONTENT, (String) p.first)), BooleanClause.Occur.MUST);
            }
        }
        return builder.build();
    }

    private void commit() {
        try {
            // Failures are only logged, so callers that commit in a finally block still return
            // their own result.
            writer.commit();
        } catch (IOException e) {
            e.printStackTrace();
            NimLog.error(logTag, "IndexWriter commit error, e=" + e.getMessage(), e);
        }
    }

    private IndexSearcher acquireSearcher() {
        IndexSearcher searcher = null;
        try {
            // Refresh first so the searcher reflects the latest adds and deletes from the writer.
            // On an IOException the method returns null instead of throwing.
            searcherManager.maybeRefresh();
            searcher = searcherManager.acquire();
        } catch (IOException e) {
            NimLog.error(logTag, "getSearcher error, e=" + e.getMessage(), e);
        }
        if (searcher == null) {
            NimLog.warn(logTag, "getSearcher return null");
        }
        return searcher;
    }

    private SharedPreferences getPrefs() {
        // One preferences file per account, with the account name upper-cased. Mode 0 is
        // Context.MODE_PRIVATE.
        String key = "LUCENE_" + AccountHelper.getAccount().toUpperCase() + "_65536";
        return this.context.getSharedPreferences(key, 0);
    }

    private static Sort newSort() {
        // The true flag reverses the order, so records with larger SORT_KEY values come first.
        return new Sort(new SortField(IndexFields.SORT_KEY, SortField.Type.LONG, true));
    }

    /**
     * 查询指定keyword及sessionId下匹配记录的分页数
     *
     * @param keyword   查询关键字
     * @param sessionId 会话id
     * @param pageSize  单页大小
     * @return 匹配记录的页数
     */
    public synchronized final int countPages(String keyword, String sessionId, int pageSize) {
        // A non-positive pageSize becomes Integer.MAX_VALUE, which yields 1 page when there is any
        // match and 0 when there is none.
        pageSize = pageSize > 0 ? pageSize : Integer.MAX_VALUE;
        int total = countMatches(keyword, sessionId);
        // Rounds up. For example, 25 matches with pageSize 10 give 25 % 10 = 5, so the result is 2
        // + 1 = 3 pages.
        return total % pageSize == 0 ? total / pageSize : total / pageSize + 1;
    }

    /**
     * 查询指定keyword在各会话中的匹配记录，每个会话返回一条
     *
     * @param keyword   查询关键字
     * @param pageSize  最多返回的会话数
     * @return 匹配的消息数据
     */
    public synchronized final List<NIMIndexRecord> queryAll(String keyword, int pageSize) {
        pageSize = pageSize > 0 ? pageSize : defaultPageSize;
        Sort sort = newSort();
        // Groups hits by the session id field. The same descending sort orders the groups, and
        // setGroupDocsLimit(1) keeps only the newest hit of each group.
        GroupingSearch groupingSearch = new GroupingSearch(IndexFields.ID);
        groupingSearch.setGroupSort(sort);
        groupingSearch.setSortWithinGroup(sort);
        groupingSearch.setGroupDocsLimit(1);
        groupingSearch.setFillSortFields(true);
        // Caches up to 16 MB of first-pass hits so the second grouping pass can skip re-running
        // the query; the true flag caches scores as well.
        groupingSearch.setCachingInMB(16.0, true);
        groupingSearch.setIncludeScores(false);
        groupingSearch.setIncludeMaxScore(false);

        List<NIMIndexRecord> result = new ArrayList<>();
        IndexSearcher searcher = acquireSearcher();
        try {
            NimLog.info(logTag, "queryAll keyword=" + keyword);
            // Passing null for the session searches across all sessions. The offset 0 and limit
            // pageSize count groups, not single hits.
            for (GroupDocs group : groupingSearch.search(searcher, buildQuery(keyword, null), 0, pageSize).groups) {
                for (ScoreDoc item : group.scoreDocs) {
                    // group.totalHits is the number of matches in that session, handed along with
                    // its single representative record.
                    result.add(RecordConverter.toRecordWithCount(searcher.doc(item.doc), group.totalHits));
                }
            }
        } catch (org.apache.lucene.a.a.a_2 e) {
            NimLog.error(logTag, "queryAll parse error, keyword=" + keyword + ", e=" + e.getMessage(), e);
        } catch (IOException e) {
            NimLog.error(logTag, "queryAll error, keyword=" + keyword + ", e=" + e.getMessage(), e);
        } finally {
            try {
                searcherManager.release(searcher);
            } catch (IOException e) {
                NimLog.error(logTag, "searchManager release error, e=" + e.getMessage(), e);
            }
        }
        return result;
    }

    /**
     * 查询指定keyword及sessionId下的全部消息记录
     *
     * @param keyword   查询关键字
     * @param sessionId 会话id
     * @return 匹配的消息数据
     */
    public synchronized final List<NIMIndexRecord> querySession(String keyword, String sessionId) {
        List<NIMIndexRecord> result = null;
        IndexSearcher searcher = acquireSearcher();
        try {
            NimLog.info(logTag, "querySession keyword=" + keyword);
            // Returns at most maxPageSize (10000) hits, newest first; the two false flags skip
            // score and max-score computation.
            TopDocs topDocs = searcher.search(buildQuery(keyword, sessionId), maxPageSize, newSort(), false, false);
            // The capacity is the total number of matches, which can exceed the number of
            // scoreDocs actually returned when the cap applies.
            result = new ArrayList<>(topDocs.totalHits);
            for (ScoreDoc item : topDocs.scoreDocs) {
                result.add(RecordConverter.toRecord(searcher.doc(item.doc), item));
            }
        } catch (org.apache.lucene.a.a.a_2 e) {
            NimLog.error(logTag, "querySession parse error", e);
        } catch (IOException e) {
            NimLog.error(logTag, "querySession error", e);
        } finally {
            try {
                searcherManager.release(searcher);
            } catch (IOException e) {
                NimLog.error(logTag, "searchManager release error, e=" + e.getMessage(), e);
            }
        }
        return result;
    }

    /**
     * 根据查询关键字及页码，对查询结果进行分页
     *
     * @param keyword   查询关键字
     * @param sessionId 会话id
     * @param pageIndex 查询页码
     * @param pageSize  查询页面大小
     * @return 匹配的消息数据
     */
    public synchronized final List<NIMIndexRecord> querySessionPage(String keyword, String sessionId, int pageIndex, int pageSize) {
        List<NIMIndexRecord> result = null;
        // Pages are numbered from 1, and any non-positive index is treated as page 1.
        pageIndex = pageIndex <= 0 ? 1 : pageIndex;
        pageSize = pageSize <= 0 ? maxPageSize : pageSize;
        Sort sort = newSort();
        IndexSearcher searcher = acquireSearcher();
        try {
            NimLog.info(logTag, "querySessionPage keyword=" + keyword + ", pageIndex=" + pageIndex + ", pageSize=" + pageSize);
            BooleanQuery query = buildQuery(keyword, sessionId);
            ScoreDoc last = null;
            if (pageIndex != 1) {
                // Fetches the first begin hits only to find the last one before the wanted page.
                // For example, pageIndex 3 with pageSize 20 gives begin 40, and with 50 matches
                // last is scoreDocs[39], so the page holds hits 41 to 50.
                int begin = (pageIndex - 1) * pageSize;
                int reset = begin;
                TopDocs topDocs = searcher.search(query, begin, sort, false, false);
                // Clamps to the real hit count. For example, with 30 matches and begin 40 the
                // cursor becomes scoreDocs[29] and searchAfter returns an empty page.
                if (reset > topDocs.totalHits) {
                    reset = topDocs.totalHits;
                }
                // no hits at all: nothing to page after
                if (reset > 0) {
                    last = topDocs.scoreDocs[reset - 1];
                }
            }
            // A null cursor (page 1, or no hits) makes searchAfter start from the first hit.
            TopDocs topDocs = searcher.searchAfter(last, query, pageSize, sort, false, false);
            result = toRecords(topDocs, searcher);
        } catch (org.apache.lucene.a.a.a_2 e) {
            NimLog.error(logTag, "querySessionPage parse error", e);
        } catch (IOException e) {
            NimLog.error(logTag, "querySessionPage error", e);
        } finally {
            try {
                searcherManager.release(searcher);
            } catch (IOException e) {
                NimLog.error(logTag, "searchManager release error, e=" + e.getMessage(), e);
            }
        }
        return result;
    }

    /**
     * 根据查询关键字及查询起始位置，获取下一页数据
     *
     * @param keyword     查询关键字
     * @param sessionId   会话id
     * @param afterRecord 查询起始位置
     * @param pageSize    查询页面大小
     * @return 查询的消息数据
     */
    public synchronized final List<NIMIndexRecord> querySessionNextPage(String keyword, String sessionId, NIMIndexRecord afterRecord, int pageSize) {
        List<NIMIndexRecord> result = null;
        pageSize = pageSize <= 0 ? maxPageSize : pageSize;
        Sort sort = newSort();
        ScoreDoc last = null;
        // The cursor is whatever the previous page stored in afterRecord.doc, cast to ScoreDoc; it
        // must come from a query with the same keyword, session and sort.
        if (afterRecord != null && afterRecord.doc != null) {
            last = (ScoreDoc) afterRecord.doc;
        }
        IndexSearcher searcher = acquireSearcher();
        try {
            NimLog.info(logTag, "querySessionNextPage keyword=" + keyword);
            // Returns the pageSize hits that follow the cursor in descending SORT_KEY order.
            TopDocs topDocs = searcher.searchAfter(last, buildQuery(keyword, sessionId), pageSize, sort, false, false);
            result = toRecords(topDocs, searcher);
        } catch (org.apache.lucene.a.a.a_2 e) {
            e.printStackTrace();
            NimLog.error(logTag, "querySessionNextPage parse error", e);
        } catch (IOException e) {
            e.printStackTrace();
            NimLog.error(logTag, "querySessionNextPage error", e);
        } finally {
            try {
                searcherManager.release(searcher);
            } catch (IOException e) {
                NimLog.error(logTag, "searchManager release error, e=" + e.getMessage(), e);
            }
        }
        return result;
    }

    /**
     * 删除指定类型、dataId的数据
     *
     * @param dataId 数据的id
     * @return 如果删除成功，返回true，否则返回false
     */
    public final boolean deleteByTypeAndDataId(long dataId) {
        boolean success = false;
        try {
            // dataId is matched as its decimal string, and both clauses must match, so only
            // documents of the fixed type with that data id are removed.
            TermQuery dataIdQuery = new TermQuery(new Term(IndexFields.DATA_ID, dataId + ""));
            TermQuery typeQuery = new TermQuery(new Term(IndexFields.TYPE, Long.valueOf(65536L).toString()));
            BooleanQuery.Builder builder = new BooleanQuery.Builder();
            builder.add(dataIdQuery, BooleanClause.Occur.MUST);
            builder.add(typeQuery, BooleanClause.Occur.MUST);
            trackingWriter.deleteDocuments(builder.build());
            success = true;
        } catch (IOException e) {
            NimLog.error(logTag, "delete (type,dataid) error, e=" + e.getMessage(), e);
        } finally {
            // Committing in the finally block also persists any partial work when deleteDocuments
            // fails.
            commit();
        }
        if (success) {
            NimLog.debug(logTag, "delete (type,dataid) success");
        }
        return success;
    }

    /**
     * 删除指定类型、被索引id的数据。
     *
     * @param id 数据的id
     * @return 如果删除成功，返回true，否则返回false
     */
    public final boolean deleteByTypeAndId(String id) {
        boolean success = false;
        try {
            // Removes every document of the fixed type indexed under this id, such as all records
            // of one session.
            TermQuery idQuery = new TermQuery(new Term(IndexFields.ID, id));
            TermQuery typeQuery = new TermQuery(new Term(IndexFields.TYPE, Long.valueOf(65536L).toString()));
            BooleanQuery.Builder builder = new BooleanQuery.Builder();
            builder.add(idQuery, BooleanClause.Occur.MUST);
            builder.add(typeQuery, BooleanClause.Occur.MUST);
            trackingWriter.deleteDocuments(builder.build());
            success = true;
        } catch (IOException e) {
            NimLog.error(logTag, "delete (type,id) error, e=" + e.getMessage(), e);
        } finally {
            commit();
        }
        if (success) {
            NimLog.debug(logTag, "delete (type,id) success");
        }
        return success;
    }

    /**
     * 查询匹配数据条数
     *
     * @param keyword   查询关键字
     * @param sessionId 会话id
     * @return 匹配的消息数目
     */
    public synchronized final int countMatches(String keyword, String sessionId) {
        int count = 0;
        IndexSearcher searcher = acquireSearcher();
        try {
            // Asking for up to Integer.MAX_VALUE hits is only a way to read totalHits; the count
            // stays 0 when the search fails.
            TopDocs topDocs = searcher.search(buildQuery(keyword, sessionId), Integer.MAX_VALUE);
            count = topDocs.totalHits;
            Log.i(logTag, "total match count=" + topDocs.totalHits);
        } catch (org.apache.lucene.a.a.a_2 e) {
            e.printStackTrace();
            NimLog.error(logTag, "querySessionMatchCount parse error", e);
        } catch (IOException e) {
            NimLog.error(logTag, "querySessionMatchCount error", e);
        } finally {
            try {
                searcherManager.release(searcher);
            } catch (IOException e) {
                NimLog.error(logTag, "searchManager release error, e=" + e.getMessage(), e);
            }
        }
        return count;
    }

    /**
     * 关闭索引，释放资源
     */
    public final void close() {
        try {
            // Pending changes are committed before the writer closes. The directory closes after
            // the writer, and the searcher manager closes last. An IOException at any step skips
            // the steps after it.
            writer.commit();
            writer.close();
            directory.close();
            searcherManager.close();
            NimLog.info(logTag, "close lucene index success");
        } catch (IOException e) {
            e.printStackTrace();
            NimLog.error(logTag, "close lucene index error, e=" + e.getMessage(), e);
        }
    }

    /**
     * 获取当前索引的版本号
     *
     * @return 当前索引的版本号
     */
    public final long getVersion() {
        SharedPreferences prefs = getPrefs();
        // Gives 0 when no sync has saved a version for the current account yet.
        return prefs.getLong(versionKey, 0);
    }

    /**
     * 删除指定类型的索引
     *
     * @return 如果删除成功，返回true，否则返回false
     */
    public final boolean deleteByType() {
        boolean success = false;
        try {
            // Deletes every document carrying the fixed type term, then resets the stored version
            // to 0.
            trackingWriter.deleteDocuments(new Term(IndexFields.TYPE, Long.valueOf(65536L).toString()));
            saveVersion(0);
            success = true;
        } catch (IOException e) {
            NimLog.error(logTag, "delete (type) error, e=" + e.getMessage(), e);
        } finally {
            commit();
        }
        if (success) {
            NimLog.debug(logTag, "delete (type) success");
        }
        return success;
    }

    /**
     * 删除所有索引，将索引恢复到初始状态
     *
     * @return 如果删除成功，返回true，否则返回false
     */
    public final boolean deleteAll() {
        boolean success = false;
        try {
            // Removes all documents regardless of type and resets the stored version to 0; the
            // commit in the finally block makes the empty index durable.
            trackingWriter.deleteAll();
            saveVersion(0);
            success = true;
        } catch (IOException e) {
            NimLog.error(logTag, "delete all error, e=" + e.getMessage(), e);
        } finally {
            commit();
        }
        if (success) {
            NimLog.debug(logTag, "delete all success");
        }
        return success;
    }
}
