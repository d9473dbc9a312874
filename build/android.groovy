// Runs inside Maven (gmavenplus, generate-sources) after the dependencies are resolved. It
//  1. lays the sources that are built into target/src: src/main/java and stubs/, less build/left-out.txt;
//  2. unpacks every AAR and puts its classes on the class paths (Maven puts no AAR on one);
//  3. links the app's and the AARs' resources with Debian's aapt into target/resources.ap_ and writes the
//     R classes of the libraries and of the app's packages from the merged ids;
//  4. tells Robolectric where the resources and the merged manifest are.
import java.nio.file.Files
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream
import org.apache.maven.artifact.handler.DefaultArtifactHandler

def base = project.basedir
def target = new File(project.build.directory)
def frameworkRes = project.properties['android.framework.res']

def run = { List<String> cmd ->
    def p = new ProcessBuilder(cmd.collect { it.toString() }).redirectErrorStream(true).start()
    def out = p.inputStream.text
    if (p.waitFor() != 0) throw new IllegalStateException("${cmd[0..1]} failed:\n$out")
}

// 1. Sources
def leftOut = new File(base, 'build/left-out.txt').readLines()*.trim().findAll { it && !it.startsWith('#') } as Set
def src = new File(target, 'src')
src.deleteDir()
['src/main/java', 'stubs'].each { root ->
    def rootDir = new File(base, root)
    if (!rootDir.exists()) return
    rootDir.eachFileRecurse(groovy.io.FileType.FILES) { f ->
        def rel = base.toPath().relativize(f.toPath()).toString()
        if (!(f.name.endsWith('.kt') || f.name.endsWith('.java')) || leftOut.contains(rel)) return
        def to = new File(src, rootDir.toPath().relativize(f.toPath()).toString())
        to.parentFile.mkdirs()
        Files.createSymbolicLink(to.toPath(), f.toPath())
    }
}

// 2. AARs
def unzip = { File zip, File dir ->
    new ZipFile(zip).withCloseable { z ->
        z.entries().each { ZipEntry e ->
            def out = new File(dir, e.name)
            if (e.isDirectory()) { out.mkdirs(); return }
            out.parentFile.mkdirs()
            out.withOutputStream { o -> o << z.getInputStream(e) }
        }
    }
}
def mergeJars = { List<File> jars, File into ->
    def seen = [] as Set
    new ZipOutputStream(new FileOutputStream(into)).withCloseable { zo ->
        jars.each { jar ->
            new ZipFile(jar).withCloseable { z ->
                z.entries().each { ZipEntry e ->
                    if (e.isDirectory() || !seen.add(e.name)) return
                    zo.putNextEntry(new ZipEntry(e.name))
                    zo << z.getInputStream(e)
                    zo.closeEntry()
                }
            }
        }
    }
}
def aars = []
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    def dir = new File(target, "aar/${a.groupId}/${a.artifactId}-${a.version}")
    def done = new File(dir, '.unpacked')
    if (!done.exists()) {
        dir.deleteDir()
        unzip(a.file, dir)
        // aapt v1 does not know the <id name="x"/> shorthand
        if (new File(dir, 'res').exists()) new File(dir, 'res').eachFileRecurse(groovy.io.FileType.FILES) { f ->
            if (f.parentFile.name.startsWith('values') && f.name.endsWith('.xml')) {
                def text = f.getText('UTF-8')
                def fixed = text.replaceAll(/<id\s+name=/, '<item type="id" name=')
                if (fixed != text) f.setText(fixed, 'UTF-8')
            }
        }
        def libs = (new File(dir, 'libs').listFiles() ?: []).findAll { it.name.endsWith('.jar') }
        if (!new File(dir, 'classes.jar').exists()) mergeJars([], new File(dir, 'classes.jar'))
        if (libs) mergeJars([new File(dir, 'classes.jar')] + libs, new File(dir, 'merged.jar'))
        done.text = ''
    }
    def jar = new File(dir, 'merged.jar').exists() ? new File(dir, 'merged.jar') : new File(dir, 'classes.jar')
    a.file = jar
    def handler = new DefaultArtifactHandler('aar')
    handler.addedToClasspath = true
    handler.language = 'java'
    a.artifactHandler = handler
    def manifest = new File(dir, 'AndroidManifest.xml')
    aars << [artifact: a, dir: dir, pkg: (manifest.text =~ /package="([^"]+)"/)[0][1]]
}

// 3. Resources
def res = new File(target, 'res')
res.mkdirs()
// androidx.core names android:lStar (API 31), which Debian's framework-res (API 23) lacks: a package
// "android" with that one attribute at its real id fills it in.
def lStar = new File(res, 'lstar.apk')
if (!lStar.exists()) {
    def d = new File(res, 'lstar')
    new File(d, 'res/values').mkdirs()
    new File(d, 'AndroidManifest.xml').text = '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>'
    new File(d, 'res/values/attrs.xml').text = '<resources><attr name="lStar" format="float"/><public type="attr" name="lStar" id="0x01010647"/></resources>'
    run(['aapt', 'package', '-f', '-x', '-M', "$d/AndroidManifest.xml", '-S', "$d/res", '-F', lStar])
}
// The manifest that Robolectric reads: the app's, with the <application> children of the test AARs' manifests
def appManifest = new File(base, 'src/main/AndroidManifest.xml').getText('UTF-8')
def testEntries = aars.findAll { it.artifact.scope == 'test' }.collect { aar ->
    def m = new File(aar.dir, 'AndroidManifest.xml').getText('UTF-8')
    def body = (m =~ /(?s)<application[^>]*>(.*)<\/application>/)
    body.find() ? body.group(1) : ''
}.join('\n')
def merged = new File(res, 'AndroidManifest.xml')
merged.setText(appManifest.replaceFirst(/<\/application>/, java.util.regex.Matcher.quoteReplacement(testEntries + '\n    </application>')), 'UTF-8')
def apk = new File(target, 'resources.ap_')
def cmd = ['aapt', 'package', '-f', '--auto-add-overlay', '--no-version-vectors', '-M', merged, '-I', frameworkRes, '-I', lStar,
           '-F', apk, '-J', new File(res, 'java').with { mkdirs(); it }, '--output-text-symbols', res]
def appRes = new File(base, 'src/main/res')
if (appRes.exists()) cmd += ['-S', appRes]
aars.each { if (new File(it.dir, 'res').exists()) cmd += ['-S', new File(it.dir, 'res')] }
run(cmd)
// R classes of the libraries: each one's own names (its R.txt), with the ids of the merged table
def ids = [:]
new File(res, 'R.txt').eachLine { l -> def p = l.split(' ', 4); ids["${p[1]} ${p[2]}"] = p }
def rDir = new File(target, 'generated-sources/r')
rDir.deleteDir()
def writeR = { String pkg, Map byType ->
    def sb = new StringBuilder("package $pkg;\n\npublic final class R {\n")
    byType.each { type, names ->
        sb << "  public static final class $type {\n"
        names.each { name, p -> sb << "    public static ${p[0]} $name = ${p[3]};\n" }
        sb << "  }\n"
    }
    sb << "}\n"
    def f = new File(rDir, pkg.replace('.', '/') + '/R.java')
    f.parentFile.mkdirs()
    f.text = sb.toString()
}
aars.groupBy { it.pkg }.each { pkg, libs ->
    def byType = new TreeMap()
    libs.each { lib ->
        def rTxt = new File(lib.dir, 'R.txt')
        if (!rTxt.exists()) return
        rTxt.eachLine { l ->
            def p = l.split(' ', 4)
            if (p.length == 4 && ids["${p[1]} ${p[2]}"]) byType.computeIfAbsent(p[1], { new TreeMap() })[p[2]] = ids["${p[1]} ${p[2]}"]
        }
    }
    if (byType) writeR(pkg, byType)
}
// R classes of the app's packages (the modules it was built from): the app's own names, with the merged ids
def appNames = [] as Set
if (appRes.exists()) appRes.eachFileRecurse(groovy.io.FileType.FILES) { f ->
    def type = f.parentFile.name.takeWhile { it != '-' }
    // A value's R type is its tag, an <item>'s type attribute, or "array"/"styleable" for the hyphenated tags
    if (type == 'values') (f.getText('UTF-8') =~ /<([\w-]+)((?:\s+[\w:]+="[^"]*")+)/).each { m ->
        def attrs = (m[2] =~ /([\w:]+)="([^"]*)"/).collect().collectEntries { [(it[1]): it[2]] }
        def rType = attrs.type ?: ['string-array': 'array', 'integer-array': 'array', 'declare-styleable': 'styleable'].get(m[1], m[1])
        if (attrs.name) appNames << "$rType ${attrs.name.replace('.', '_')}".toString()
    }
    else {
        appNames << "$type ${f.name.takeWhile { it != '.' }}".toString()
        (f.getText('UTF-8') =~ /@\+id\/(\w+)/).each { m -> appNames << "id ${m[1]}".toString() }
    }
}
def appR = new TreeMap()
// a styleable's attribute indexes (Name_attr) come with it
ids.each { key, p -> if (appNames.contains(key.toString()) || p[1] == 'styleable' && appNames.any { key.toString().startsWith("${it}_") }) appR.computeIfAbsent(p[1], { new TreeMap() })[p[2]] = p }
['', '.ui', '.synchronization', '.license.screens', '.inspection.screens', '.impl', '.store'].each { writeR('com.selleza.indorcurator' + it, appR) }
project.addCompileSourceRoot(rDir.path)

// 4. Robolectric's binary resources
def config = new File(target, 'test-classes/com/android/tools/test_config.properties')
config.parentFile.mkdirs()
config.text = "android_resource_apk=${apk.path}\nandroid_merged_manifest=${merged.path}\nandroid_custom_package=com.selleza.indorcurator\n"
