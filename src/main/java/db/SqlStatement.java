package db;

/** SQL Statement to be executed. */
public interface SqlStatement {

  /** Get the SQL string. */
  String getSql();

  /** Bind variables. */
  void bind(SqliteProgram statement);
}
