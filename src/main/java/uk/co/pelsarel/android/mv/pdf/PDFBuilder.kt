/*
 * Builds a paginated PDF report of cardholders across all areas and hands it to the system share
 * sheet. generatePDF first has getAllCardholders fetch each area's cardholders in pages of 30
 * through downloadNext, collecting them into one shared list. When every area has ended, the list
 * is sorted and drawPage consumes it 41 rows at a time, removing each drawn row, until it is
 * empty. writeAndSharePDF then saves the document to a fixed file in app storage and offers it for
 * sharing, while row numbers count down from the total across pages through drawPage's return
 * value.
 */
package uk.co.pelsarel.android.mv.pdf

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.pdf.PdfDocument
import android.util.Log
import android.widget.Toast
import androidx.core.app.ShareCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileOutputStream
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Date
import uk.co.pelsarel.android.mv.R
import uk.co.pelsarel.android.mv.gp.AreaEntry
import uk.co.pelsarel.android.mv.gp.Cardholder
import uk.co.pelsarel.android.mv.MainActivity

class PDFBuilder(val mainActivity: MainActivity) {
    private val TAG = "PDFBuilder"

    /**
     * A4 size in PostScript points (595 x 842), the unit PdfDocument page sizes use.
     */
    private val pageWidth = 595
    private val pageHeight = 842
    private val margin = 20f
    private val textSize_body = 10f
    private val textSize_title = 18f
    private val icon_hw = 50f
    /**
     * Passed unchanged to every page query in downloadNext; nothing in this class sets it.
     */
    var lastPassOffset:Int = 0

    /**
     * Filled by downloadNext for every area, sorted in generatePDF, then emptied row by row by
     * drawPage.
     */
    private val allCardholders = mutableListOf<Cardholder>()
    /**
     * The three paints are reused across pages; drawPage resets the typeface, size and colour of
     * title and body each time it runs, and paint is only used to draw the icon.
     */
    private var paint: Paint = Paint()
    private var title: Paint = Paint()
    private var body: Paint = Paint()

    /**
     * Fetches 30 cardholders at offset and, if any came back, appends them and recurses with
     * offset + 30, so an area is read at 0, 30, 60 and so on until an empty page returns. Both an
     * empty page and the failure callback call fin, so a failed area ends early with whatever it
     * had already added.
     */
    private fun downloadNext(offset:Int, ae:AreaEntry, fin:()->Unit) {
        mainActivity.gp.getCardholdersNoPhoto(offset, 30, ae, lastPassOffset,{
                if (it.isNotEmpty()) {
                    synchronized(allCardholders) {
                        for (c:Cardholder in it) {
                            allCardholders.add(c)
                        }
                    }
                    downloadNext(offset.plus(30), ae, fin)
                } else {
                    fin()
                }
            },{fin()}
        )
    }
    private fun getAllCardholders(onFinished:()->Unit, onFailure:()->Unit) {
        mainActivity.gp.getAreaList{areaList->
            if (areaList.isEmpty()) {
                onFailure()
            }
            // Starts one below the area count, which leaves the skipped uid-0 area out of the
            // tally. With areas 0, A and B it starts at 2 and reaches zero once both A and B have
            // ended.
            var unfinished:Int = areaList.size.minus(1)
            for (ae:AreaEntry in areaList) {
                Log.d(TAG, "Getting Cardholders from:" + ae.name + "Total so far: "+allCardholders.size)
                if (ae.uid == "0") {
                    //Area with uid 0 is skipped
                } else {
                    // Areas download on parallel threads, so the count and the list are shared under a lock.
                    downloadNext(0, ae) {
                        if (synchronized(allCardholders) { --unfinished == 0 }) {
                            //Trigger finish
                            onFinished()
                        }
                    }
                }
            }
        }
    }

    fun generatePDF(context: Context, onFinished:()->Unit) {
        val time: LocalDateTime = LocalDateTime.now(ZoneId.systemDefault())
        val fmt = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
        val docDateTime = fmt.format(time)
        getAllCardholders(
            {

                // Sorting by area first groups the rows by area; for the same person, the most
                // recent last pass comes first.
                allCardholders.sortWith(compareBy<Cardholder> { it.insideAreaName}.thenBy { it.lastName }.thenBy { it.firstName }.thenByDescending { it.currentLastPassTimeStamp })

                val bitmap = getBitmap(R.mipmap.ic_launcher)
                val icon_scaled = Bitmap.createScaledBitmap(bitmap, icon_hw.toInt(), icon_hw.toInt(), false)

                //Generate file
                val pdfDocument = PdfDocument()

                // Numbering starts at the total and counts down, e.g. 100 cardholders print 100 to
                // 60 on page 1, 59 to 19 on page 2 and 18 to 1 on page 3.
                var startLine: Int = allCardholders.size
                var pageCount: Int = 0
                if (allCardholders.size > 0) {

                    //Build Report
                    while (allCardholders.size > 0) {

                        pageCount++
                        val myPageinfo = PdfDocument.PageInfo.Builder(pageWidth, pageHeight, pageCount).create()
                        val myPage = pdfDocument.startPage(myPageinfo)
                        startLine = drawPage(myPage, icon_scaled, allCardholders, docDateTime, startLine)
                        pdfDocument.finishPage(myPage)
                    }

                } else {
                    // With no cardholders, a single page still gets the header and an empty table,
                    // with the notice drawn at y 200.
                    val myPageinfo = PdfDocument.PageInfo.Builder(pageWidth, pageHeight, 1).create()
                    val myPage = pdfDocument.startPage(myPageinfo)
                    myPage.canvas.drawText("No Cardholders Found",margin, 200f,title)
                    startLine = drawPage(myPage, icon_scaled, allCardholders, docDateTime, startLine)
                    pdfDocument.finishPage(myPage)
                }

                // The document is closed only after it has been written, and onFinished runs on
                // both the success and the failure path.
                writeAndSharePDF(context, pdfDocument)
                pdfDocument.close()
                onFinished()
            },
            {
                // Shown via runOnUiThread so the toast is made on the main thread whichever thread
                // delivers this callback.
                mainActivity.runOnUiThread {
                    Toast.makeText(context, "Failed to query Areas - Check Connection!", Toast.LENGTH_SHORT).show()
                }
                onFinished()
            }
        )
    }

    /**
     * Draws the header and up to 41 rows taken from the front of the list, removing each drawn
     * row, and returns the next number to print so the count carries on across pages.
     */
    private fun drawPage(myPage: PdfDocument.Page, icon: Bitmap, allCardholders: MutableList<Cardholder>, docDateTime:String, startLineNumber:Int): Int {

        //Colum widths
        val colW1:Float = 5f
        // Column x positions follow from these widths: Num at 20, Name at 65, Company at 185, Area
        // at 350, Last Pass at 440 and Device at 550.
        val colW2:Float = 145f
        val colW3:Float = 125f
        val colW4:Float = 50f
        val colW5:Float = 70f
        var lineNumber:Int  = startLineNumber

        val pdfCanvas: Canvas = myPage.canvas
        pdfCanvas.drawBitmap(icon, margin, margin + margin, paint)

        //Header
        title.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL))
        title.textSize = textSize_title
        title.setColor(ContextCompat.getColor(mainActivity.applicationContext, R.color.MedDark))
        // The title baseline sits at 20 + 20 + 18 = 58, beside the 50-point icon at x 90, and the
        // date is right-aligned to the margin by measuring its width.
        pdfCanvas.drawText( "MobileGuard",margin + icon_hw + margin, ((margin+margin+textSize_title)), title)
        pdfCanvas.drawText(docDateTime,pdfCanvas.width - title.measureText(docDateTime) - margin, ((margin+margin+textSize_title)), title)
        // The subtitle baseline is 58 + 28 = 86.
        pdfCanvas.drawText( "Cardholder Areas Report", margin+icon_hw+margin, ((margin+margin+textSize_title)+(textSize_title+10f)), title)

        body.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
        body.textSize = textSize_body
        body.textAlign = Paint.Align.LEFT
        body.setColor(ContextCompat.getColor(mainActivity.applicationContext, R.color.black))

        var lineY:Float = 130f

        //Table Headers
        body.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD))
        pdfCanvas.drawText("Num", margin, lineY, body)
        pdfCanvas.drawText("Name", margin+(margin+colW1+margin), lineY, body)
        pdfCanvas.drawText("Company", margin+colW2+margin, lineY, body)
        pdfCanvas.drawText("Area", margin+colW2+margin+(margin+colW3+margin), lineY, body)
        pdfCanvas.drawText("Last Pass", margin+colW2+margin+(margin+colW3+margin)+(margin+colW4+margin), lineY, body)
        pdfCanvas.drawText("Device", margin+colW2+margin+(margin+colW3+margin)+(margin+colW4+margin)+(margin+colW5+margin), lineY, body)

        body.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL))
        body.setColor(ContextCompat.getColor(mainActivity.applicationContext, R.color.DarkGrey))
        // The first row sits at 130 + 20 = 150.
        lineY += (textSize_body + 10)
        var i = 0
        // 41 rows of 15 points put the last baseline at 750, inside the 842-point page.
        while (i < 41) {
            if (allCardholders.size > 0) {
                val ch = allCardholders.get(0)
                pdfCanvas.drawText(lineNumber.toString(), margin, lineY, body)
                lineNumber--
                pdfCanvas.drawText("%s".format(ch.lastName), margin+(margin+colW1+margin), lineY, body.apply { this.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD) })
                // The x offset is measured while body still has the bold typeface from the
                // previous call, because arguments are evaluated before the apply that switches
                // back to normal. The first name therefore starts 4 points after the bold last
                // name.
                pdfCanvas.drawText("%s".format(ch.firstName), margin+(margin+colW1+margin) + (body.measureText(ch.lastName) + 4), lineY, body.apply { this.typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL) })
                var company: String = "-"
                // A company holding the literal text "null" is shown as "-".
                if (ch.company != "null") {
                    company = ch.company
                }
                // Drops the last character until the text measures no more than 145 points; an
                // empty string measures 0, so the loop always stops.
                while (body.measureText(company) > colW2) {
                    company =  company.subSequence(0, company.length - 1).toString()
                }
                pdfCanvas.drawText(company, margin+colW2+margin, lineY, body)
                pdfCanvas.drawText(ch.insideAreaName, margin+colW2+margin+(margin+colW3+margin), lineY, body)
                var lastPassDate : String = "-"
                // The timestamp is read as epoch milliseconds through Date; zero or negative
                // values show "-".
                if (ch.currentLastPassTimeStamp > 0) {
                    lastPassDate = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").format(Date(ch.currentLastPassTimeStamp).toInstant().atZone(
                                ZoneId.systemDefault()))
                }
                pdfCanvas.drawText(lastPassDate, margin+colW2+margin+(margin+colW3+margin)+(margin+colW4+margin), lineY, body)
                var lastPassDevice:String = "-"
                // Equal timestamps leave "-", since neither comparison passes.
                if (ch.lastPassTimeStamp > ch.mobileGuardLastPassTimeStamp) {
                    lastPassDevice = "Reader"
                }
                if (ch.mobileGuardLastPassTimeStamp > ch.lastPassTimeStamp) {
                    lastPassDevice= "MGuard"
                }
                pdfCanvas.drawText(lastPassDevice, margin+colW2+margin+(margin+colW3+margin)+(margin+colW4+margin)+(margin+colW5+margin), lineY, body)
                // Rows advance by 15 points, which is body size 10 plus colW1.
                lineY += (textSize_body + colW1)
                // Removing the drawn entry is what moves the list forward and ends generatePDF's
                // loop.
                allCardholders.removeAt(0)
            }
            // i counts up even when the list is empty, so a short last page simply draws fewer
            // rows.
            i++
        }
        return lineNumber
    }

    private fun writeAndSharePDF(context: Context, pdfDocument: PdfDocument) {
        Log.d("PDFBuilder", context.filesDir.toString() + "/mg_report.pdf")
        // The same file name is used each time, so a new report overwrites the previous one.
        val myFile = File(context.filesDir.toString() + "/mg_report.pdf")
        try {
            FileOutputStream(myFile).use { pdfDocument.writeTo(it) }
            mainActivity.runOnUiThread {
                Toast.makeText(context, "PDF file generated..", Toast.LENGTH_SHORT).show()
            }
            // A content URI from FileProvider with authority packageName + ".provider" lets the
            // receiving app read a file held in private storage.
            val uri = FileProvider.getUriForFile(context, context.packageName + ".provider", myFile)
            Log.d("PDFBUILDER", uri.toString())
            ShareCompat.IntentBuilder(context)
                .setType("application/pdf")
                .setSubject("Shared Report")
                .addStream(uri)
                .setChooserTitle("Shared Reports")
                .startChooser()
        } catch (e: Exception) {
            // Any failure while writing, resolving the URI or starting the chooser lands here.
            e.printStackTrace()
            mainActivity.runOnUiThread {
                Toast.makeText(context, "Failed to generate PDF file..", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun getBitmap(drawableRes: Int): Bitmap {
        // Rasterises the drawable at its intrinsic size into an ARGB_8888 bitmap, which
        // generatePDF then scales to 50 x 50.
        val drawable = mainActivity.resources.getDrawable(drawableRes, mainActivity.resources.newTheme())
        val canvas = Canvas()
        val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        canvas.setBitmap(bitmap)
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        drawable.draw(canvas)
        return bitmap
    }
}
