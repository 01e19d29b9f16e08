/*
 * Maps the cell list answer to a list of cells, each with an int RID, a name and its block id. The
 * block id is kept as a string, while ReBlockVO keeps a block's RID as an int.
 */
package com.dorriren.hxcloud.vo;

import java.util.List;

/**
 * Cells of a block (appcity/getCell.do).
 */
public class ReCellVO extends BaseModel {

    private List<CellVO> data;

    public List<CellVO> getData() {
        return data;
    }

    public static class CellVO {

        private int RID;
        private String CELLNAME;
        private String BLOCKID;

        public int getRID() {
            return RID;
        }

        public String getCELLNAME() {
            return CELLNAME;
        }

        public String getBLOCKID() {
            return BLOCKID;
        }
    }
}
