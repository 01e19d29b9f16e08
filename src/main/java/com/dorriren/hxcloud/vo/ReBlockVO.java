/*
 * Maps the block list answer to a list of blocks, each with a numeric RID, a name, a block number
 * and the CELLREQD flag.
 */
package com.dorriren.hxcloud.vo;

import java.util.List;

/**
 * Blocks of a community (appcity/getBlock.do); CELLREQD "T" when the block is divided into cells.
 */
public class ReBlockVO extends BaseModel {

    private List<BlockVO> data;

    public List<BlockVO> getData() {
        return data;
    }

    public static class BlockVO {

        /**
         * An int rather than a string, so a block whose JSON lacks RID keeps the default 0 after
         * parsing.
         */
        private int RID;
        private String BLOCKNAME;
        private String BLOCKNO;
        private String CELLREQD;

        public int getRID() {
            return RID;
        }

        public String getBLOCKNAME() {
            return BLOCKNAME;
        }

        public String getBLOCKNO() {
            return BLOCKNO;
        }

        public String getCELLREQD() {
            return CELLREQD;
        }
    }
}
