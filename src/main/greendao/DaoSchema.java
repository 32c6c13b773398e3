/*
 * Builds an in-memory greenDAO Schema of the app's tables, then runs the generator into a freshly
 * emptied output folder and deletes each generated file that the source folder already has. main
 * registers every entity through four helpers: entity adds the Long id, searchable adds the title
 * and searchable columns and the Searchable interface, withImages adds a child image table and its
 * "images" to-many, and handWritten stops the entity class from being written. An entity has to be
 * added before another entity links to it with addToOne or addToMany. The disk steps run in order:
 * wipe, generate, prune. Nothing is written before args[0] is read, so a missing argument fails
 * with no files touched.
 */
import org.greenrobot.greendao.generator.DaoGenerator;
import org.greenrobot.greendao.generator.Entity;
import org.greenrobot.greendao.generator.Property;
import org.greenrobot.greendao.generator.Schema;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

/**
 * The app's database schema (version 360), run by Maven in generate-sources. Arguments: the folder
 * that receives the generated DAOs, entities and DaoSession, then the source folder. A generated
 * file that the source folder already holds is deleted, so the checked-in DaoMaster and DAOs and
 * the hand-written entities are the ones compiled.
 */
public class DaoSchema {

    /**
     * Prefix for implementsInterface, which needs fully qualified names; the trailing dot makes
     * CORE + "Searchable" name the Searchable interface in the core package.
     */
    private static final String CORE = "com.norradex.inforino.core.";

    /** Tables that the app's screens neither read nor write here: the id alone. */
    private static final List<String> ID_ONLY = List.of(
            "ComplimentaryPosition", "Address", "Album", "AlbumPhoto", "Appointment", "CardUpload",
            "CardUploadImage", "CardUploadParams", "City", "Correspondent", "Country",
            "DeliveryPolygon", "DeliveryPrices", "DeliveryPriceTimed", "DeliveryRegion",
            "DeliveryRegionWeight", "DeliveryRules", "DeliverySchedule", "DiscountCardTier",
            "EnrolledTemp", "Event", "EventPhoto", "Farmer", "FarmerMapPhoto", "FarmerPhoto",
            "FreezeRule", "MenuCategoryParam", "MenuCategoryParamValue", "MenuItemPortion",
            "MenuItemPrice", "MenuItemVariant", "MenuPositionModifierLink", "MenuPositionParamValue",
            "NewsItem", "NewsItemPhoto", "Notification", "NotificationChannel", "Offer", "Order",
            "OrderAddress", "OrderItem", "OrderTerms", "OrderType", "PaymentOptions",
            "PriceProductProperty", "PriceProductToCategory", "PriceProperty", "ScheduleCategory",
            "ScheduleEvent", "ScheduleEventCatalog", "ScheduleEventCatalogImage",
            "ScheduleEventParams", "ScheduleEventParamsImage", "ScheduleEventPlaces",
            "ScheduleEventType", "ScheduleType", "Ship", "SuruzEventSubgroup", "SuruzSemester",
            "SuruzSpecialization", "TeamMember", "TransportCompany", "Versions", "Video",
            "WorkSchedule");

    public static void main(String[] args) throws Exception {
        // The second argument is the package of the generated classes, the package that the
        // hand-written SuruzEvent, SuruzLessonTimes and SuruzTeacher are declared in.
        Schema schema = new Schema(360, "com.norradex.inforino.core.database");
        for (String name : ID_ONLY) {
            entity(schema, name);
        }

        // SuruzCourse is created here because the to-one from SuruzGroup below needs the Entity
        // object.
        Entity branch = entity(schema, "SuruzBranch");
        branch.addStringProperty("title");
        branch.addBooleanProperty("deleted").notNull();
        Entity course = entity(schema, "SuruzCourse");
        course.addStringProperty("title");

        Entity priceCategory = searchable(schema, "PriceCategory");
        priceCategory.addLongProperty("addressId").notNull();
        priceCategory.addBooleanProperty("deleted").notNull();
        // Adds PriceCategoryImage, whose categoryId column points back at the category.
        withImages(schema, priceCategory, "categoryId");

        Entity priceProduct = searchable(schema, "PriceProduct");
        priceProduct.addStringProperty("article");
        priceProduct.addDoubleProperty("price");
        priceProduct.addStringProperty("overlay");
        priceProduct.addBooleanProperty("isNew").notNull();
        priceProduct.addLongProperty("addressId").notNull();
        priceProduct.addBooleanProperty("deleted").notNull();
        withImages(schema, priceProduct, "productId");

        // MenuFragment queries by the CategoryId, TypeId, Deleted and ImageId properties of the
        // generated DAOs, and those names come from these columns, so renaming a column breaks
        // those queries.
        Entity menuType = searchable(schema, "MenuType");
        menuType.addLongProperty("imageId");
        menuType.addLongProperty("addressId").notNull();
        menuType.addBooleanProperty("deleted").notNull();
        Entity menuCategory = searchable(schema, "MenuCategory");
        menuCategory.addLongProperty("imageId");
        menuCategory.addLongProperty("typeId");
        menuCategory.addIntProperty("categoryType").notNull();
        menuCategory.addBooleanProperty("deleted").notNull();
        Entity menuItem = searchable(schema, "MenuItem");
        menuItem.addLongProperty("imageId");
        menuItem.addLongProperty("categoryId");
        menuItem.addLongProperty("addressId").notNull();
        menuItem.addBooleanProperty("deleted").notNull();

        // BaseActivity loads a subgroup by id and reads getGroupId to find its group's schedule.
        Entity subGroup = searchable(schema, "SuruzSubGroup");
        subGroup.addLongProperty("groupId");
        Entity faculty = entity(schema, "SuruzFaculty");
        faculty.addStringProperty("title");
        faculty.addBooleanProperty("alternativeSchedule").notNull();
        Entity studyType = entity(schema, "SuruzStudyType");
        studyType.addStringProperty("title");

        Entity lessonTimes = handWritten(schema, "SuruzLessonTimes");
        Property studyFormId = lessonTimes.addLongProperty("studyFormId").getProperty();
        lessonTimes.addStringProperty("times");
        Entity studyForm = entity(schema, "SuruzStudyForm");
        studyForm.addStringProperty("title");
        studyForm.addToMany(lessonTimes, studyFormId, "lessonTimes");

        Entity group = entity(schema, "SuruzGroup");
        group.addStringProperty("title");
        // The courseId and studyFormId columns are created inline, and each one becomes the key of
        // its to-one.
        group.addToOne(course, group.addLongProperty("courseId").getProperty(), "course");
        group.addToOne(studyForm, group.addLongProperty("studyFormId").getProperty(), "studyForm");

        // The columns must stay in the order of SuruzTeacher's four-argument constructor: id,
        // name, position, searchable.
        Entity teacher = handWritten(schema, "SuruzTeacher");
        teacher.addStringProperty("name");
        teacher.addStringProperty("position");
        teacher.addStringProperty("searchable");
        teacher.implementsInterface(CORE + "Searchable");

        // The columns run in the order of SuruzEvent's fifteen-argument constructor. notNull on
        // exam gives the primitive boolean there, and optional stays a nullable Boolean.
        Entity event = handWritten(schema, "SuruzEvent");
        event.addStringProperty("title");
        event.addStringProperty("weekday");
        event.addStringProperty("recurrence");
        event.addDateProperty("startDate");
        event.addDateProperty("endDate");
        event.addStringProperty("lesson");
        event.addBooleanProperty("exam").notNull();
        event.addBooleanProperty("optional");
        event.addStringProperty("customTime");
        event.addStringProperty("room");
        event.addStringProperty("comment");
        event.addToOne(faculty, event.addLongProperty("facultyId").getProperty(), "faculty");
        event.addToOne(studyType, event.addLongProperty("studyTypeId").getProperty(), "studyType");
        event.addToOne(subGroup, event.addLongProperty("subgroupId").getProperty(), "subgroup");
        // SuruzEventGroup and SuruzEventTeacher are join tables. setName gives the relations the
        // names that back SuruzEvent's _querySuruzEvent_Groups and _querySuruzEvent_Teachers
        // calls.
        Entity eventGroup = entity(schema, "SuruzEventGroup");
        Property groupEventId = eventGroup.addLongProperty("eventId").getProperty();
        event.addToMany(group, eventGroup, groupEventId, eventGroup.addLongProperty("groupId").getProperty()).setName("groups");
        Entity eventTeacher = entity(schema, "SuruzEventTeacher");
        Property teacherEventId = eventTeacher.addLongProperty("eventId").getProperty();
        event.addToMany(teacher, eventTeacher, teacherEventId, eventTeacher.addLongProperty("teacherId").getProperty()).setName("teachers");

        Path out = Paths.get(args[0]);
        if (Files.exists(out)) {
            try (Stream<Path> files = Files.walk(out)) {
                // The reverse sort puts each folder's contents ahead of the folder itself, because
                // File.delete cannot remove a directory that still holds files.
                files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        }
        Files.createDirectories(out);

        // generateAll prints a line a file.
        PrintStream stdout = System.out;
        // The finally block puts the real stdout back even when generateAll throws.
        System.setOut(new PrintStream(OutputStream.nullOutputStream()));
        try {
            new DaoGenerator().generateAll(schema, out.toString());
        } finally {
            System.setOut(stdout);
        }

        // For example, out/com/x/SuruzEventDao.java maps to sources/com/x/SuruzEventDao.java. If
        // that file exists, the generated copy is deleted and the folders are left in place.
        Path sources = Paths.get(args[1]);
        try (Stream<Path> files = Files.walk(out)) {
            // The method reference is cast to Iterable so that a plain for loop can walk the
            // stream, which lets the checked IOException from Files.delete leave main.
            for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                if (Files.exists(sources.resolve(out.relativize(file)))) {
                    Files.delete(file);
                }
            }
        }
    }

    /**
     * Every helper goes through here, so each table gets the Long primary key named id.
     */
    private static Entity entity(Schema schema, String name) {
        Entity entity = schema.addEntity(name);
        entity.addIdProperty();
        return entity;
    }

    private static Entity searchable(Schema schema, String name) {
        Entity entity = entity(schema, name);
        entity.addStringProperty("title");
        entity.addStringProperty("searchable");
        entity.implementsInterface(CORE + "Searchable");
        return entity;
    }

    /** A price-list entry and its images, the table named after it with "Image" added. */
    private static void withImages(Schema schema, Entity entry, String foreignKey) {
        // The table name comes from the entry's class name, so PriceProduct with "productId"
        // yields PriceProductImage. The "images" to-many supplies the getImages that
        // PriceListEntry requires.
        Entity image = entity(schema, entry.getClassName() + "Image");
        image.implementsInterface(CORE + "PhotoEntry");
        entry.addToMany(image, image.addLongProperty(foreignKey).getProperty(), "images");
        entry.implementsInterface(CORE + "PriceListEntry");
    }

    /** Written in src/main/java in the generator's shape; only its DAO is generated. */
    private static Entity handWritten(Schema schema, String name) {
        Entity entity = entity(schema, name);
        // The entity still takes part in the schema and its relations, but the hand-written class
        // must match the columns, accessors and constructor that the DAO expects.
        entity.setSkipGeneration(true);
        return entity;
    }
}
