/*
 * Holds one row of aliments_consells pairing an idAliment with an idConsell under a
 * database-generated id; neither column is marked unique, so the same pair can be stored more than
 * once.
 */
package com.alletia.pukonodroid.models;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "aliments_consells")
public class AlimentConsell {
    @DatabaseField(columnName = "id", generatedId = true)
    private Integer id;
    @DatabaseField(columnName = "idAliment")
    private int idAliment = 0;
    @DatabaseField(columnName = "idConsell")
    private int idConsell = 0;

    public AlimentConsell() {
    }

    public AlimentConsell(final int idAliment, final int idConsell) {
        this.idAliment = idAliment;
        this.idConsell = idConsell;
    }

    /**
     * Unboxes id, so calling this on an object that has not been created or loaded throws
     * NullPointerException.
     */
    public int getId() {
        return this.id;
    }

    public void setId(final int id) {
        this.id = id;
    }

    public int getIdAliment() {
        return this.idAliment;
    }

    public void setIdAliment(final int idAliment) {
        this.idAliment = idAliment;
    }

    public int getIdConsell() {
        return this.idConsell;
    }

    public void setIdConsell(final int idConsell) {
        this.idConsell = idConsell;
    }
}
