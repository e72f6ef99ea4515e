package text

/**
 * Splits on \n, \r or \r\n and drops the separators. Empty input yields one empty line, and a
 * trailing separator yields a final empty line.
 */
class LineIterator(val input: String) : Iterator<String> {

        // 0: next line not computed yet, 1: next line computed, 2: no more lines
        var state: Int = 0

        var position: Int = 0

        /**
         * Exclusive end of the pending line within input.
         */
        var endIndex: Int = 0

        /**
         * Set to -1 for the last line, which stops hasNext after it is returned.
         */
        var separatorLength: Int = 0


        /**
         * hasNext computes the pending line if needed. Resetting state afterwards makes the next
         * hasNext scan past this line.
         */
        override fun next(): String {
            // check the state is correct
            if (hasNext() == false) {
                throw NoSuchElementException()
            }
            // mark as consumed
            this.state = 0
            return this.input.subSequence(this.position, this.endIndex).toString().also {
                    // Skips the separator, which is both characters for \r\n.
                    this.position = this.endIndex + this.separatorLength
                }
        }

        /**
         * update state, such that it indicates what the next line is to be
         */
        private fun calculateNext() {
            var end: Int
            var sep: Int
            // find end
            end = this.input.length
            sep = 2
            for (index in this.position until this.input.length) {
                val c: Char = this.input[index]
                if (c == '\n' || c == '\r') {
                    end = index
                    // check for combination
                    sep = if (c == '\r') {
                        // A \r directly followed by \n is one separator, so \r\n never produces an
                        // extra empty line.
                        if (index + 1 < this.input.length && this.input[index + 1] == '\n') {
                            2
                        } else {
                            1
                        }
                    } else {
                        1
                    }
                    break
                }
            }
            // if we reached the end without separators: set sep length to -1 to indicate last line
            if (end == this.input.length) {
                sep = -1
            }
            // update fields
            this.state = 1
            this.separatorLength = sep
            this.endIndex = end
        }

        override fun hasNext(): Boolean {
            // no more lines
            if (this.state == 2) {
                return false
            }
            // preparsed already
            if (this.state == 1) {
                return true
            }
            // the previous line was the last one
            if (this.separatorLength < 0) {
                this.state = 2
                return false
            }
            // parse the line
            calculateNext()
            return true
        }

    }
