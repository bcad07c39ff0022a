/*
 * Holds the parts of a SELECT and turns them into SQL text for a given table. Subclasses supply
 * the four query methods, with or without an explicit table, that run it against a
 * FreshDatabaseHelper. The fields are public and can be set directly or through the chained
 * setters.
 */
package app.data;

import android.text.TextUtils;

import com.seltafen.xiaoyin.fresh.FreshDatabaseHelper;

import java.util.List;

public abstract class QueryBuilder<T> {

    public String whereClause;

    public String[] orderColumns;

    public String[] orderDirections;

    public int limit;

    public int offset;

    public String orderColumn;

    public String orderDirection;

    public String groupBy;

    /**
     * Clauses are joined in the order where, group by, order by, then limit and offset, and empty
     * parts add nothing. With where uid=1, orderColumn time DESC, limit 20 and offset 40 on note,
     * it returns SELECT * from note where uid=1 ORDER BY time DESC limit 20 offset 40.
     */
    public String buildQuery(String table){
        String query = String.format("SELECT * from %s",table);
        String wc = TextUtils.isEmpty(whereClause) ? null : " where " + whereClause;
        String orderBy = null;
        // orderColumns takes precedence over orderColumn. orderDirections is read at each index,
        // so it must be at least as long as orderColumns.
        if(orderColumns != null && orderColumns.length > 0){
            StringBuilder orderBuilder = new StringBuilder();
            orderBuilder.append(" ORDER BY ");
            for(int i = 0; i < orderColumns.length; ++i){
                orderBuilder.append(String.format("%s %s", orderColumns[i], orderDirections[i]));
                if(i < orderColumns.length - 1){
                    orderBuilder.append(" , ");
                }
            }
            orderBy = orderBuilder.toString();
        }else if(!TextUtils.isEmpty(orderColumn)){
            orderBy = String.format(" ORDER BY %s %s",orderColumn,orderDirection);
        }
        String limitClause = null;
        // A limit of 0 means no limit clause, and the offset is then dropped too.
        if(limit != 0){
            limitClause = String.format(" limit %s offset %s", limit,offset);
        }
        String gb = TextUtils.isEmpty(groupBy)?"":String.format(" group by %s",groupBy);
        return String.format("%s%s%s%s%s",query,TextUtils.isEmpty(wc)?"":wc,gb,TextUtils.isEmpty(orderBy)?"":orderBy,TextUtils.isEmpty(limitClause)?"":limitClause);
    }

    public abstract T queryOne(FreshDatabaseHelper databaseHelper);

    public abstract T queryOneFrom(String table, FreshDatabaseHelper databaseHelper);

    public abstract List<T> queryAll(FreshDatabaseHelper databaseHelper);

    public abstract List<T> queryAllFrom(String table, FreshDatabaseHelper databaseHelper);

    public QueryBuilder setWhereClause(String whereClause){
        this.whereClause = whereClause;
        return this;
    }

    public QueryBuilder setLimit(int limit){
        this.limit = limit;
        return this;
    }

    public QueryBuilder setOffset(int offset){
        this.offset = offset;
        return this;
    }

    public QueryBuilder setOrderColumn(String column){
        this.orderColumn = column;
        return this;
    }

    public QueryBuilder setOrderDirection(String direction){
        this.orderDirection = direction;
        return this;
    }

}
