/*
 * Builds the pieces of a SQLite message query (table, WHERE text, ordering and LIMIT) in the shape
 * of Android's SQLiteDatabase.query arguments. Callers fill a Builder with filters and paging,
 * then build() turns them into strings once, and the resulting MessageQuery is read through
 * getters only. Type and status filters are written into the WHERE text as quoted literals, so
 * selectionArgs is always null, and groupBy and having are never set.
 */
package cn.alveria.data.repository.chat.util;

import cn.alveria.data.entity.chat.XMPPChatMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class MessageQuery {
	private String table;
	private String selection;
	private String[] selectionArgs;
    private String groupBy;
    private String having;
    private String orderBy;
    /**
     * A SQLite LIMIT body such as "10" or "20, 10", or null when no paging was asked for.
     */
    private String limit;

    public String getTable() {
        return table;
    }

    public String getSelection() {
        return selection;
    }

    public String[] getSelectionArgs() {
        return selectionArgs;
    }

    public String getGroupBy() {
        return groupBy;
    }

    public String getHaving() {
        return having;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public String getLimit() {
        return limit;
    }

    public static class Builder {

        private String table;

        /**
         * Types and statuses accumulate over repeated setter calls and duplicates collapse; set
         * iteration order is not fixed, so the order of values inside IN (...) may vary, which
         * does not change which rows match.
         */
        private Set<XMPPChatMessage.MessageType> types = new HashSet<XMPPChatMessage.MessageType>();
        private Set<XMPPChatMessage.MessageStatus> statuses = new HashSet<XMPPChatMessage.MessageStatus>();
        /**
         * The defaults give newest-first order with no paging; a limit of 0 means unlimited.
         */
        private boolean ascending = false;
        private int offset = 0;
        private int limit = 0;

        public Builder setTable(String tableName) {
            this.table = tableName;
            return this;
        }

        public Builder setTypes(XMPPChatMessage.MessageType... msgTypes) {
            types.addAll(Arrays.asList(msgTypes));
            return this;
        }

        public Builder setStatuses(XMPPChatMessage.MessageStatus... statuses) {
            this.statuses.addAll(Arrays.asList(statuses));
            return this;
        }

        public Builder setAscending(boolean ascending) {
            this.ascending = ascending;
            return this;
        }

        public Builder setLimit(int limit) {
            // Also resets any earlier offset to 0.
            return setLimitAndOffset(limit, 0);
        }

        public Builder setLimitAndOffset(int limit, int offset) {
            // Non-positive limits become 0 (no limit) and negative offsets become 0, so build()
            // only sees values it can emit directly.
            if(limit <= 0)
                this.limit = 0;
            else
                this.limit = limit;

            if(offset < 0)
                this.offset = 0;
            else
                this.offset = offset;

            return this;
        }

        public MessageQuery build() {
            MessageQuery mq = new MessageQuery();

            mq.table = this.table;
            mq.groupBy = null;
            mq.having = null;

            fillSelection(mq);

            // rowid breaks ties between rows with equal ts, so offset paging sees the same order
            // on every call.
            if (ascending) {
                mq.orderBy = "ts ASC, rowid ASC";
            } else {
                mq.orderBy = "ts DESC, rowid DESC";
             }

            // SQLite reads "a, b" as offset a then count b: offset 20 with limit 10 gives "20,
            // 10", offset 20 alone gives "20, -1", where a negative count means no upper bound,
            // and limit 10 alone gives "10"; with neither, limit stays null.
            if(offset > 0) {
                if(limit > 0) {
                    mq.limit = offset + ", " + limit;
                } else {
                    /*
                        see sqlite document.
                        offset can not be used alone, we need provide limit together.
                     */
                    mq.limit = offset + ", -1";
                }
            } else if(limit > 0) {
                mq.limit = limit + "";
            }

            return mq;
        }

        private void fillSelection(MessageQuery mq) {
            // Each part is wrapped in parentheses before the AND join, so an OR inside the type
            // part cannot bind to the status part: (A OR B) AND (C).
            StringBuffer sb = new StringBuffer();

            String typeStrSelection = buildTypeSelection();
            if(typeStrSelection.length() > 0) {
                sb.append("(");
                sb.append(typeStrSelection);
                sb.append(")");
            }

            String statusSelection = buildStatusSelection();
            if(statusSelection.length() > 0) {
                if(sb.length() > 0)
                    sb.append(" AND ");

                sb.append("(");
                sb.append(statusSelection);
                sb.append(")");
            }

            if(sb.length() > 0) {
                mq.selection = sb.toString();
            } else {
                // null rather than an empty string means no filter, so every row of the table
                // qualifies.
                mq.selection = null;
            }

            mq.selectionArgs = null;
        }

        private String buildTypeSelection() {
            StringBuffer sb = new StringBuffer();

            if(types.size() > 0) {
                // Works on a copy so that removing the user-coming type leaves the builder's set
                // intact and build() can run again with the same filters.
                Collection<XMPPChatMessage.MessageType> typesCopy = new ArrayList<XMPPChatMessage.MessageType>(types);

                if(typesCopy.contains(XMPPChatMessage.MessageType.MESSAGE_TYPE__GROUP_USER_COMING)) {

                    typesCopy.remove(XMPPChatMessage.MessageType.MESSAGE_TYPE__GROUP_USER_COMING);

                    // user-coming messages only count for the last five minutes
                    sb.append("(type = 'MESSAGE_TYPE__GROUP_USER_COMING' AND ");

                    // The cutoff is taken when build() runs, e.g. at 1,000,000 ms it gives ts >
                    // 700000, so a query built once and reused keeps that fixed window.
                    sb.append("ts > ");
                    sb.append(System.currentTimeMillis() - 5 * 60 * 1000);

                    sb.append(")");
                }

                // If user-coming was the only type, no IN list is added; otherwise the two parts
                // join by OR, e.g. (type = 'MESSAGE_TYPE__GROUP_USER_COMING' AND ts > 700000) OR
                // type IN ( 'A', 'B').
                if(typesCopy.size() > 0) {
                    if(sb.length() > 0)
                        sb.append(" OR ");

                    sb.append("type IN ( ");
                    Iterator<XMPPChatMessage.MessageType> iter = typesCopy.iterator();
                    // The first value is written without a leading comma and each later one with
                    // one; getKey() supplies each quoted value.
                    if (iter.hasNext()) {
                        sb.append("'");
                        sb.append(iter.next().getKey());
                        sb.append("'");
                        while (iter.hasNext()) {
                            sb.append(", ");
                            sb.append("'");
                            sb.append(iter.next().getKey());
                            sb.append("'");
                        }
                    }
                    sb.append(")");
                }
            }

            return sb.toString();
        }

        private String buildStatusSelection() {
            StringBuffer sb = new StringBuffer();

            if(statuses.size() > 0) {
                sb.append("status IN (");
                Iterator<XMPPChatMessage.MessageStatus> iter = statuses.iterator();
                if (iter.hasNext()) {
                    sb.append("'");
                    // Statuses are written with toString() rather than getKey(), so the status
                    // column must hold that text for a row to match.
                    sb.append(iter.next().toString());
                    sb.append("'");
                    while (iter.hasNext()) {
                        sb.append(", ");
                        sb.append("'");
                        sb.append(iter.next().toString());
                        sb.append("'");
                    }
                }
                sb.append(")");
            }

            return sb.toString();
        }
    }
}
